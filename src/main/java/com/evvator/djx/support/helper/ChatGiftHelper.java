/*
 * Maps gift code strings to drawable resource ids through one lazily created shared instance, so a
 * received code can be turned into an image resource.
 */
package com.evvator.djx.support.helper;

import com.evvator.djx.R;

import java.util.HashMap;
import java.util.Map;

public class ChatGiftHelper {

    private Map<String,Integer> mGiftMap;

    private static ChatGiftHelper mInstance;

    public static final String FLOWER1="gift_flower1";
    public static final String FLOWER2="gift_flower2";

    /**
     * The map is filled once here, so adding a gift needs both a new code constant and a matching
     * entry.
     */
    private ChatGiftHelper(){
        mGiftMap=new HashMap<>();
        mGiftMap.put(FLOWER1, R.mipmap.gift_flower1);
        mGiftMap.put(FLOWER2, R.mipmap.gift_flower2);
    }

    public static ChatGiftHelper getInstance(){
        if(mInstance==null){
            synchronized(ChatGiftHelper.class) {
                if(mInstance == null) {
                    mInstance = new ChatGiftHelper();
                }
            }
        }
        return mInstance;
    }

    public int getGiftResId(String giftCode){
        // An unknown or null code gives 0, which is not a valid resource id.
        Integer resId = mGiftMap.get(giftCode);
        return resId == null ? 0 : resId;
    }

}
