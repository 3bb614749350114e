/*
 * Shows a privacy-policy panel whose text is downloaded again each time it is opened.
 * setDisplayed(true) makes the root visible and starts a WrapperGetPolicy request, whose callback
 * renders the returned HTML into a scrollable message view. The close button only hides the panel.
 */
package com.milanix.russif.include;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanix.russif.MainActivity;
import com.milanix.russif.R;
import com.jalretor.radiolib.utils.WsApiBase;
import com.jalretor.radiolib.wrapper.WrapperGetPolicy;

public class PrivacyPolicy {

    TextView tv_text_privacy;
    TextView tv_text_message;
    MainActivity mMainActivity;
    ImageView iv_close;
    View root;
    WsApiBase api;

    public PrivacyPolicy(View root, MainActivity mainActivity, WsApiBase api) {
        this.api = api;
        this.mMainActivity = mainActivity;
        this.root = root;
        // An empty click listener makes the panel absorb taps so they do not fall through to the
        // views below.
        this.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_text_privacy = (TextView) this.root.findViewById(R.id.tv_text_privacy);
        tv_text_message = (TextView) this.root.findViewById(R.id.tv_text_message);
        iv_close = (ImageView) this.root.findViewById(R.id.iv_close);

        // Lets long policy text scroll inside the TextView itself.
        tv_text_message.setMovementMethod(new ScrollingMovementMethod());

        tv_text_privacy.setTypeface(mMainActivity.mf.getDefautBold());
        tv_text_message.setTypeface(mMainActivity.mf.getDefautRegular());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDisplayed(false);
            }
        });

    }

    public void setDisplayed(boolean display) {
        if (display) {
            root.setVisibility(View.VISIBLE);
            // A new wrapper is created on every opening, so text from an earlier load stays on
            // screen until the callback replaces it.
            WrapperGetPolicy wrapper = new WrapperGetPolicy(api);
            wrapper.setOnEvent(new WrapperGetPolicy.OnEvent() {
                @Override
                public void OnGetHtml(String html) {
                    // Html.fromHtml turns the markup into styled text for the TextView.
                    tv_text_message.setText(Html.fromHtml(html));
                }
            });
            wrapper.execute("http://api.streamhub.example/privacy_policy.html");
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
