package me.jet315.minions.web;

/**
 * Custom statistics. Nothing is collected or sent.
 */
public class Metrics {
}
