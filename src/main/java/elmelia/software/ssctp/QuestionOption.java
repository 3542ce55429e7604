/*
 * Holds the text of one answer option parsed from the Option array, read through getName.
 */
package elmelia.software.ssctp;

public class QuestionOption {
	
	private String		Option;

	public QuestionOption()
	{}
	
	public QuestionOption(String Option ) {
	
		this.Option = Option;
	}

	public void setName(String Option)
	{
		this.Option = Option;
	}
	
	public String getName()
	{
		return Option;
	}
}
