package com.dorraro.dajia.common.view; public class ActionPopup {}
