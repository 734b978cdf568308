package com.dorraro.dajia.bean;

public class UserInfo2 {
}
