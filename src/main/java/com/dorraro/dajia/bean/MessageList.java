/*
 * Holds one page of message rows: the current page, page count and total count set by the caller,
 * and a row list that starts empty, has no setter and is filled through the stored list
 * getMessages returns.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of messages with the server's paging counters.
 */
public class MessageList {

    private List<Message2> messages = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private int totalCount;

    public List<Message2> getMessages() {
        return messages;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
