package com.dorraro.dajia.bean;

public class MessageList {
}
