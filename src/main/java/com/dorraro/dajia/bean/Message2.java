package com.dorraro.dajia.bean;

public class Message2 {
}
