/*
 * Holds the text of one question from the server's Question_Content array; getName and setName
 * read and write it.
 */
package elmelia.software.ssctp;

public class QuestionHeader {
	
	private String		Question_Content;

	public QuestionHeader()
	{}
	
	public QuestionHeader(String Question_Content ) {
	
		this.Question_Content = Question_Content;
	}

	public void setName(String Question_Content)
	{
		this.Question_Content = Question_Content;
	}
	
	public String getName()
	{
		return Question_Content;
	}
}
