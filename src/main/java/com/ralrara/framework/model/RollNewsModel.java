package com.ralrara.framework.model;

/**
 * The 24-hour roll news answer: the shape of RecommendBean ({code, msg, data: {arr}}), kept as its
 * own type so a feed list can hold it as one "roll" row among its news items.
 */
public class RollNewsModel extends RecommendBean {
}
