/*
 * Holds two shared string constants, each with a value equal to its own field name.
 */
package cc.mirifen.common.constants.task;

public class QuartzConstants {
    public static final String springBean = "springBean";

    public static final String testJobPrefix = "testJobPrefix";
}
