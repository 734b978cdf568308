package com.dorraro.dajia.bean;

/**
 * The target of a forum like or unlike: the type id and the id it comes from. setType is the type
 * id and setTargetId the from id.
 */
public class ForumActionRequest {
    private String typeId;
    private String fromId;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * setType and setTypeId write the same field, so the last call wins.
     */
    public void setType(String typeId) {
        this.typeId = typeId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * setTargetId writes fromId, read back with getFromId. There is no separate target field.
     */
    public void setTargetId(String fromId) {
        this.fromId = fromId;
    }
}
