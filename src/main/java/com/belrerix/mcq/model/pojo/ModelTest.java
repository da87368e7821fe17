package com.belrerix.mcq.model.pojo;

/**
 * The type ModelTestConverter reads and writes with Gson.
 */
public class ModelTest {
}
