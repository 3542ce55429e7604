/*
 * Holds one answer string; getName and setName read and write that same Correct_Option field.
 */
package elmelia.software.ssctp;

public class CorrectOption {

	private String Correct_Option;

	 public CorrectOption() {
	 }

	 public CorrectOption( String Correct_Option) {
	  this.Correct_Option = Correct_Option;
	 }

	 public void setName(String Correct_Option) {
	  this.Correct_Option = Correct_Option;
	 }

	 public String getName() {
	  return Correct_Option;
	 }

}
