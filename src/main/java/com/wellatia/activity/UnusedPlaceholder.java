package com.wellatia.activity;

/**
 * 占位使用。
 * 
 */
class UnusedPlaceholder {
}
