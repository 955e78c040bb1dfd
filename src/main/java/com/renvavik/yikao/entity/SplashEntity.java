package com.renvavik.yikao.entity;

/**
 * Reply of api/figure/getSplashScreen, which nothing calls; no field of it is read.
 */
public class SplashEntity {
}
