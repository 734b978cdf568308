package com.dorraro.dajia.common.view; public abstract class OptionAdapter {}
