package com.my.qukanbing.bean;

import java.io.Serializable;

public class JsonBean implements Serializable {
}
