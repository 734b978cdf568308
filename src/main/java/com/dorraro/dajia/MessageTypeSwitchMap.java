/*
 * Builds an int table once, at class load, indexed by Message.Type ordinal, giving each listed
 * message type a fixed case number from 1 to 17. Code switching on a Message.Type can read the
 * table entry for the value's ordinal and switch on that int. The case numbers therefore stay the
 * same whatever order the enum declares its constants in. Each entry is set in its own try block.
 */
package com.dorraro.dajia;

// Maps message type ordinals to switch case indices.
class MessageTypeSwitchMap {
    /**
     * Sized to the number of enum constants, so every ordinal is a valid index; any type not
     * assigned below keeps the default 0, which matches no case number.
     */
    static final int[] $SwitchMap$com$dorraro$dajia$bean$Message$Type = new int[com.dorraro.dajia.bean.Message.Type.values().length];

    static {
        // Catching NoSuchFieldError per entry means a constant absent from Message.Type at run
        // time leaves only its own slot at 0, instead of failing class initialisation and skipping
        // every later assignment.
        try {
            // For example, if MSG_COMMENT_ARTICLE has ordinal 4, slot 4 becomes 1 and a lookup for
            // that type yields case 1.
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_COMMENT_ARTICLE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_ARTICLE_COMMENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_BRAND_COMMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_BRAND_COMMENT_REPLY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_PRODUCT_COMMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_PRODUCT_COMMENT_REPLY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_POST_COMMENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_COMMENT_POST.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_REPLY_SHAIBEI.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers 10 to 14 go to the MSG_UP_ types and 15 to 17 to the MSG_LIKE_ types;
            // the numbers follow the order of these assignments, not the enum's ordinals.
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_UP_ARTICLE_COMMENT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_UP_POST_COMMENT.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_UP_BRAND_COMMENT.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_UP_PRODUCT_COMMENT.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_UP_SHAIBEI.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_LIKE_ARTICLE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_LIKE_FORUM.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$dorraro$dajia$bean$Message$Type[com.dorraro.dajia.bean.Message.Type.MSG_LIKE_SHAIBEI.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
