/*
 * Holds app tuning values with built-in defaults, and the getters for the launch counts and
 * DELAI_MAX_INTER replace an unset value on read and write the default back to the field.
 */
package com.jalretor.radiolib.objet;

public class Parametres {

    private int LIKE_NB_LAUNCH_1 = 3;
    private int LIKE_NB_LAUNCH_2 = 10;
    private int LIKE_NB_LAUNCH_REPEAT = 10;
    private String AMAZON_ASIN = "";
    private int DELAI_MAX_INTER = 5;
    public static final int DEFAULT_LIKE_NB_LAUNCH_REPEAT = 20;
    public Parametres(){

    }

    public int getLIKE_NB_LAUNCH_1() {
        if(LIKE_NB_LAUNCH_1==0){
            LIKE_NB_LAUNCH_1 = 3;
        }
        return LIKE_NB_LAUNCH_1;
    }

    public int getLIKE_NB_LAUNCH_2() {
        if(LIKE_NB_LAUNCH_2==0){
            LIKE_NB_LAUNCH_2 = 10;
        }
        return LIKE_NB_LAUNCH_2;
    }

    /**
     * Only zero triggers the fallback here, so a set value of 0 reads back as 10, while negatives
     * are returned unchanged.
     */
    public int getLIKE_NB_LAUNCH_REPEAT() {
        if(LIKE_NB_LAUNCH_REPEAT==0){
            LIKE_NB_LAUNCH_REPEAT = 10;
        }
        return LIKE_NB_LAUNCH_REPEAT;
    }

    public void setLIKE_NB_LAUNCH_REPEAT(int likeNbLaunchRepeat){
        LIKE_NB_LAUNCH_REPEAT = likeNbLaunchRepeat;

    }

    public String getAMAZON_ASIN() {
        return AMAZON_ASIN;
    }

    /**
     * Unlike the launch counts, negatives are replaced too, so -2 reads back as 5.
     */
    public int getDELAI_MAX_INTER() {
        if(DELAI_MAX_INTER<=0){
            DELAI_MAX_INTER = 5;
        }
        return DELAI_MAX_INTER;
    }
}
