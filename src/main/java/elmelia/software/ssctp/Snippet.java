/*
 * Declares a main method whose empty body does nothing when run.
 */
package elmelia.software.ssctp;

public class Snippet {
    
    public static void main(String[] args) {
    }

}
