/*
 * Shows one multiple-choice question for the subject chosen earlier and checks the option the user
 * taps. onCreate reads the server base link and subject id from the MyPrefs preferences and starts
 * GetQuestionData. GetQuestionData POSTs the id, parses the reply into three lists on a background
 * thread, then hands off to FurnishQuestions on the UI thread. FurnishQuestions fills the title
 * and the option list and installs the tap handler, which colours rows and reports the first
 * answer to ExamResultCalculation. The next buttons open a fresh Question activity, so each screen
 * does its own load and keeps its own answer counter.
 */
package elmelia.software.ssctp;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question extends Activity {
	
	/**
	 * Option labels and their row drawables, rebuilt by FurnishQuestions once the data arrives;
	 * they stay empty until then.
	 */
	String[] OptionArray = new String[] {};
	Integer[] OptionImageArray = new Integer[] {};
	ListView list_question;
	SharedPreferences sharedpreferences ;
	TextView questionName;
			
	/**
	 * Read from preferences in onCreate; LinkUrl is the base that endpoint file names are appended
	 * to.
	 */
	String SubjectName,LinkUrl,subject_id_for_question;
	/**
	 * Filled by the background task in server order and read on the UI thread only after that task
	 * finishes.
	 */
	ArrayList<QuestionHeader> HeaderList;
	ArrayList<QuestionOption> OptionList;
	ArrayList<CorrectOption> CorrectOptionList;
	int ExamQuestionQty = 0;
	/**
	 * Number of answers recorded on this screen; the tap handler counts only while it is 0, so at
	 * most one tap per activity instance reaches ExamResultCalculation.
	 */
	int global_Question_Answer = 0;
	int ans_position ;
	/**
	 * Static, so every Question instance shares it; each tap sets it to the last correct option,
	 * and it is reset to an empty string after the list is wired.
	 */
	static String global_answer;
	 
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question);
		ActionBar actionBar = getActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633"));
		actionBar.setBackgroundDrawable(colorDrawable);
		
		sharedpreferences = getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
		LinkUrl=sharedpreferences.getString("LinkName", null);
		SubjectName=sharedpreferences.getString("SubjectName", null);
		subject_id_for_question = sharedpreferences.getString("SubjectID", null);
			
		questionName = findViewById(R.id.questionName);
		HeaderList = new ArrayList<QuestionHeader>();
		OptionList = new ArrayList<QuestionOption>();
		CorrectOptionList = new ArrayList<CorrectOption>();
		
		
		// Runs asynchronously: onCreate returns before any data is present, and the screen is
		// filled later from onPostExecute.
		new	GetQuestionData(Question.this).execute(subject_id_for_question,LinkUrl+"get_question.php");
		
		Button btn_next_question = findViewById(R.id.next_button_question);
		Button btn_next_question_footer = findViewById(R.id.next_button_question_footer);
			
		// Starts another Question rather than advancing an index; the new activity loads again
		// from the same stored subject id.
		btn_next_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Question.this, Question.class);
				startActivity( intent);
			}
		});
			
		btn_next_question_footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Question.this, Question.class);
				startActivity( intent);
			}
		});
			
			
		Button btn_previous_home = findViewById(R.id.home_btn);
		Button btn_finish_question_footer = findViewById(R.id.finish_button_question_footer);
			
		// Returns to the main screen and finishes this one so it is not left on the back stack.
		btn_previous_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Question.this, MSSTPActivity.class);
				startActivity( intent);
				finish();
			}
		});
			
		// A view keeps only one click listener, and this same button is given another listener
		// below, so the ExamResult listener is the one that runs.
		btn_finish_question_footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
				Intent intent = new Intent(Question.this, Subject.class);
				startActivity(intent);
				finish();
				
			}
		});	
		
		// Same view as btn_finish_question_footer; this listener replaces the one set above.
		Button btnFinishQuestion = findViewById(R.id.finish_button_question_footer);
		btnFinishQuestion.setOnClickListener(new View.OnClickListener(){
		 @Override
		 public void onClick(View v) {
						
		try
			{
					
	        Intent intent = new Intent(Question.this, ExamResult.class);
			startActivity(intent);
			finish();
					
			}
				catch (Exception e) {                    
	                Log.wtf("LINK", e);
	            	}
					}
				            }); 
				
		Button back_button_question_footer = findViewById(R.id.back_button_question_footer);
		back_button_question_footer.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View v) {
							
		       try
				{
			
					
		        Intent intent = new Intent(Question.this, Subject.class);
				startActivity(intent);
				finish();
				}
						
				catch (Exception e) {                    
		                Log.wtf("LINK", e);
		            	}
						}
						            }); 
				
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.msst, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		// backIcon only finishes, while home also opens the main screen first; both fall through
		// to the superclass for the return value.
		if (item.getItemId() == R.id.backIcon) {
					finish();
		}
		else if (id == R.id.home) {

		        Intent intent = new Intent(Question.this, MSSTPActivity.class);
		        startActivity( intent);
		        finish();
		    }
		
		return super.onOptionsItemSelected(item);
	}
	/**
	 * POSTs Subject_Id to the question endpoint and parses three arrays into HeaderList,
	 * OptionList and CorrectOptionList.
	 */
	private class GetQuestionData extends AsyncTask<String, Void, String>{
		private Activity activity;
		private ProgressDialog progress;
				  
		public GetQuestionData(Activity act){
					  activity = act;
				  }
						
				  @Override
				  protected void onPreExecute(){
				   super.onPreExecute();
				   
				   // Built in onPreExecute because that runs on the UI thread; it is cancelable,
				   // so the user can close it before the reply arrives.
				   progress = new ProgressDialog(activity);
				       
				   progress.setTitle("Getting Question");
				   progress.setMessage("Please wait...");
				   progress.setCancelable(true);
				   progress.setIndeterminate(false);
				   progress.show();
				  }
						
				  @Override
				  protected String doInBackground(String... params){
						   String result = null;
					   try{
							 // params[0] is the subject id and params[1] the full endpoint URL, in
							 // the order onCreate passes them.
							 String Subject_Id = params[0];
							 String link= params[1];
							
							// Form-encoded body: for example, an id of 12 gives Subject_Id=12.
							String data  = URLEncoder.encode("Subject_Id", "UTF-8")  + "=" + URLEncoder.encode(Subject_Id, "UTF-8");
							
							URL url = new URL(link);
							URLConnection conn = url.openConnection();
			
						   // With an HTTP URL, setDoOutput makes the request a POST that carries
						   // the form body.
						   conn.setDoOutput(true);
						   OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
						   wr.write(data);
						   wr.flush();
						   wr.close();
			
							// Reading the input stream completes the request; each line gets its
							// newline back, which JSONObject treats as whitespace.
							BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
							StringBuilder sb = new StringBuilder();
							String line = null;
						
						/**************** reading response *****************/
						while((line = reader.readLine()) != null){
							  sb.append(line + "\n");
						}
						reader.close();
			
							   result = sb.toString();
			
						/**************** parsing result *****************/
						if(result != null){
							try{
									// getJSONArray throws when any of the three keys is missing,
									// before any list is filled; a missing field inside an item
									// stops parsing partway, and the items added before it are
									// kept.
									JSONObject jsonObj = new JSONObject(result);
									
									if(jsonObj != null){
									
									JSONArray QuestionInfo = jsonObj.getJSONArray("Question_Content");
									JSONArray OptionInfo = jsonObj.getJSONArray("Option");
									JSONArray CorrectInfo = jsonObj.getJSONArray("Correct_Option");
							
									// Each array item is an object whose field has the same name
									// as its array, for example an object with an Option field
									// inside Option.
									for(int i = 0; i < QuestionInfo.length(); i++){
											JSONObject QuestionInfoObj = (JSONObject)QuestionInfo.get(i);
											QuestionHeader header = new QuestionHeader(QuestionInfoObj.getString("Question_Content"));
									
									HeaderList.add(header);
									}
								
									for(int i = 0; i < OptionInfo.length(); i++){
											JSONObject OptionInfoObj = (JSONObject)OptionInfo.get(i);
											QuestionOption option = new QuestionOption(OptionInfoObj.getString("Option"));
									
									OptionList.add(option);
									}
								
									for(int i = 0; i < CorrectInfo.length(); i++){
										JSONObject CorrectInfoObj = (JSONObject)CorrectInfo.get(i);
										CorrectOption correct = new CorrectOption(CorrectInfoObj.getString("Correct_Option"));
								
								CorrectOptionList.add(correct);
								}
								
								}
						
						}catch(JSONException e){
							   e.printStackTrace();
						}
				
						}else{
							  Log.e("gettingQuestion Data by Subject","Didn't receive any data from server!");
						}
			
						/* Question Quantity insert from ExamResultCalculation*/
		               ExamResultCalculation ExamCalc = new ExamResultCalculation();
		                // Reached after parsing whether or not the JSON was valid, but skipped
		                // when the request itself throws.
		                ExamCalc.questionqty();
				
						
				}catch(Exception e){
					 	// On any other failure the error text reaches onPostExecute as the result,
					 	// and the screen stays with no question.
							result = "Exception In gettingQuestion: " + e.getMessage();
				   	}
			
							return result;
				  }
						
						
				  @Override
				  protected void onPostExecute(String result){
				   super.onPostExecute(result);
			
				   	// Runs on the UI thread; the dialog may already be gone because it is
				   	// cancelable.
				   	if (progress.isShowing()) {
						progress.dismiss();
				   	}
			
				   	Log.v("server--gettingQuestion",result);
				   	// The lists were filled in doInBackground, which completes before
				   	// onPostExecute is called, so they are complete here.
				   	FurnishQuestions(result);
			  }
		}
	
	/**
	 * Builds the screen from the three lists; with empty lists the title is left unchanged and the
	 * list shows no rows.
	 */
	private  void FurnishQuestions(String result) {
			
			//QuestionHeader
			List<String> HeaderTexts = new ArrayList<String>();
			for(int i = 0; i < HeaderList.size() ; i++){
						HeaderTexts.add(HeaderList.get(i).getName());
			}
					
			// Each pass overwrites the text, so the view ends showing the last header; for
			// example, two headers leave the second one on screen.
			for(int i = 0; i < HeaderTexts.size() ; i++)
			{
				questionName.setText(HeaderTexts.get(i));
						
			}
			//QuestionOption
					
			List<String> OptionTexts = new ArrayList<String>();
			for(int i = 0; i < OptionList.size() ; i++)
			{
				OptionTexts.add(OptionList.get(i).getName());				
			}
					
			// OptionArray and OptionImageArray have equal length: one circle drawable per
			// option, at the same index.
			OptionArray = new String[OptionTexts.size()];
			for(int i = 0; i < OptionTexts.size(); i++)
			{
				OptionArray[i]=OptionTexts.get(i);
			}
					
			OptionImageArray = new Integer[OptionTexts.size()];
			for(int i = 0; i < OptionTexts.size(); i++)
			{
				OptionImageArray[i]=R.drawable.circle;
			}
					
			// Row position i in this adapter is OptionList index i, which the tap handler relies
			// on to map a position to an option number.
			CustomList adapter_question = new CustomList(Question.this, OptionArray, OptionImageArray);
			list_question = findViewById(R.id.list_question);

			list_question.setAdapter(adapter_question);
					
			list_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
							long id) {
			    
					List<String> Answer = new ArrayList<String>();
					for(int i = 0;i<CorrectOptionList.size();i++)
					{
						Answer.add(CorrectOptionList.get(i).getName());
					}
					 				
					// Only the last entry survives this loop, so a question with several
					// correct-option entries is judged against the final one.
					for(int i = 0 ;i<Answer.size(); i++)
					{
						global_answer = Answer.get(i);
				
					}
					
			    // Options are numbered from 1 while positions start at 0: tapping the third row
			    // gives "3", which is matched against global_answer ignoring case.
			    String chosen_option = Integer.toString(position+1);
			    ExamResultCalculation ExamCalc = new ExamResultCalculation();
					
			    if(chosen_option.equalsIgnoreCase(global_answer)) {
						 v.setBackgroundColor(Color.GREEN); 
						 // only the first answer for this question is counted
						 if(global_Question_Answer==0)
						 {
							 global_Question_Answer++;
							 ExamCalc.successEntry();
						 
						 }
					   
						 
					}
					else {
							 v.setBackgroundColor(Color.RED);
							 
							 if(global_Question_Answer==0)
							 {
								 global_Question_Answer++;
								 // highlight the correct option, when one was received and its row is on screen
								 View correct_row = global_answer.isEmpty() ? null : list_question.getChildAt(Integer.parseInt(global_answer)-1-list_question.getFirstVisiblePosition());
								 if(correct_row != null)
									 correct_row.setBackgroundColor(Color.GREEN);
							
							 }
					}
						 
			}
					
	});
	// Runs right after the listener is set and before any tap; each tap fills global_answer again
	// from CorrectOptionList.
	global_answer="";
 }

/**
 * Has the public (View) signature that an XML onClick attribute needs; it opens a fresh Question
 * the same way the next buttons do.
 */
public void nextQuestion(View v){
	Intent intent = new Intent(this, Question.class);
 	startActivity(intent);

}
}
