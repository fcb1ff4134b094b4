/*
 * Contract for a unit of work that takes no arguments and returns nothing.
 */
package task;

public interface Task2 {
    void run();
}
