/*
 * Lists the subjects of the stored group and opens a question screen for the one tapped. onCreate
 * reads the base link and group from MyPrefs, maps the group value to a fixed id and starts
 * GetSubjectData. GetSubjectData POSTs that id and parses subject_data into SubjectList off the UI
 * thread. SubjectReturnData then builds the list rows in the same order. A tap writes SubjectID
 * and SubjectName back to MyPrefs before opening Question, which reads them in its own onCreate.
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

public class Subject extends Activity {
			
			/**
			 * Preference file name; Question opens the same "MyPrefs" file by literal, so the two
			 * names must stay equal.
			 */
			public static final String MyPREFERENCES = "MyPrefs" ;
	        public static final int MyPREFERENCESINT = 0 ;
	        SharedPreferences sharedpreferences ;
			ListView list_subject;
			String[] SubjectArray = new String[] {};
			Integer[] SubjectImageArray = new Integer[] {};
			ArrayList<SubjectInfo> SubjectList;
			/**
			 * Static, so the last tapped id is shared across Subject instances; it is also written
			 * to preferences for Question.
			 */
			static String SubjectID;
			String SubjectName, LinkUrl,GroupName;
			int QuestionQty,QuestionSuccessQty;

			@SuppressLint("NewApi")
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.subject);
				/*Actionbar Color Customize*/
				ActionBar actionBar = getActionBar();
				ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#666633"));
				actionBar.setBackgroundDrawable(colorDrawable);
				
				SubjectList = new ArrayList<SubjectInfo>();
				sharedpreferences = getSharedPreferences(MyPREFERENCES,
						   Context.MODE_PRIVATE);
				LinkUrl=sharedpreferences.getString("LinkName", null);
				GroupName=sharedpreferences.getString("Groupname", null);
				
				// Groupname must be stored before this screen opens. The values "0", "1" and "2"
				// send "5", "6" and "7"; any other value starts no request, and the list stays
				// empty.
				if(GroupName.equals("0"))
				{
					new	GetSubjectData(Subject.this).execute("5",LinkUrl+"get_subject_data_by_group.php");
				}
				if(GroupName.equals("1"))
				{
					new	GetSubjectData(Subject.this).execute("6",LinkUrl+"get_subject_data_by_group.php");
				}
				if(GroupName.equals("2"))
				{
					new	GetSubjectData(Subject.this).execute("7",LinkUrl+"get_subject_data_by_group.php");
				}
				
				Button back_button_Home = findViewById(R.id.back_button_Home);
		        Button back_button_examgroup = findViewById(R.id.back_button_board);
		        // Opens the main screen without finishing, so this screen stays on the back stack;
		        // the board button below only finishes, returning to the previous screen.
		        back_button_Home.setOnClickListener(new View.OnClickListener() {
		        	@Override
					public void onClick(View v) {
		        		
		        		Intent intent = new Intent(Subject.this, MSSTPActivity.class);
			    		startActivity(intent);
					}
				});
		        
		        back_button_examgroup.setOnClickListener(new View.OnClickListener() {
		        	@Override
					public void onClick(View v) {
		        		finish();
		        		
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
				if (item.getItemId() == R.id.backIcon) {
							finish();
				}
				else if (id == R.id.home) {
				        Intent intent = new Intent(Subject.this, MSSTPActivity.class);
				        startActivity( intent);
				        finish();
				    }
				return super.onOptionsItemSelected(item);
			}
	/*
	 * Loads the subjects of a group from the server
	 */
			private class GetSubjectData extends AsyncTask<String, Void, String>{
				 private Activity activity;
				  private ProgressDialog progress;
				  
				  public GetSubjectData(Activity act){
					  activity = act;
				  }
				
				  @Override
				  protected void onPreExecute(){
				   super.onPreExecute();
				   
				   progress = new ProgressDialog(activity);
				       
				   progress.setTitle("Getting Subject");
				   progress.setMessage("Please wait...");
				   progress.setCancelable(true);
				   progress.setIndeterminate(false);
				   progress.show();
				  }
				
				  @Override
				  protected String doInBackground(String... params){
				   String result = null;
				   try{
				    // params[0] holds the group-derived id from onCreate and is sent under the
				    // form key Subject_Id; params[1] is the full endpoint URL.
				    String Subject_Id = params[0];
				    String link= params[1];
		 
				    String data  = URLEncoder.encode("Subject_Id", "UTF-8")  + "=" + URLEncoder.encode(Subject_Id, "UTF-8");
				     
				    URL url = new URL(link);
				    URLConnection conn = url.openConnection();
		 
				   // With an HTTP URL, setDoOutput makes this a POST that carries the form body.
				   conn.setDoOutput(true);
				   OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				   wr.write(data);
				   wr.flush();
				   wr.close();
		 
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
				      // A missing subject_data key throws before any entry is added; a bad item
				      // stops the loop, and the subjects already added are kept.
				      JSONObject jsonObj = new JSONObject(result);
				      if(jsonObj != null){
				      JSONArray subjectInfo = jsonObj.getJSONArray("subject_data");
				      for(int i = 0; i < subjectInfo.length(); i++){
				        JSONObject subjectInfoObj = (JSONObject)subjectInfo.get(i);
				        // Menu_Item_Id is read as an int, kept in SubjectInfo, and turned back
				        // into a string when a row is tapped.
				        SubjectInfo subject = new SubjectInfo(
				        		 subjectInfoObj.getInt("Menu_Item_Id"),
				        		 subjectInfoObj.getString("Menu_Item_Name"));
				        
				        SubjectList.add(subject);
				      }
				      }
				   }catch(JSONException e){
				          e.printStackTrace();
				   }
				
				}else{
				    Log.e("getSubject Data by Group","Didn't receive any data from server!");
				}

				}catch(Exception e){
						// The error text becomes the result and is only logged; SubjectList keeps
						// whatever was added before the failure, so the list may be empty.
						result = "Exception In gettingSubject: " + e.getMessage();
				   }

				   return result;
				  }
				
				
				  @Override
				  protected void onPostExecute(String result){
				   super.onPostExecute(result);

				   // Runs on the UI thread after doInBackground; the dialog may already be
				   // dismissed because it is cancelable.
				   if (progress.isShowing()) {
					   progress.dismiss();
				   }

				// SubjectList is complete here because doInBackground finished before
				// onPostExecute was called.
				SubjectReturnData(result);
				Log.v("server--getSubject",result);
			  }
				}
		 
	/*
	 * Subject Return Data
	 */
			private  void SubjectReturnData(String result) {

				// Row i shows SubjectList entry i, which lets the tap handler index SubjectList by
				// position.
				List<String> subjectMain = new ArrayList<String>();
				for(int i = 0; i < SubjectList.size() ; i++)
				{
					subjectMain.add(SubjectList.get(i).getName());
				}
				
				SubjectArray = new String[subjectMain.size()];
				for(int i = 0; i < subjectMain.size(); i++)
				{
					SubjectArray[i]=subjectMain.get(i);
				}
				
				SubjectImageArray = new Integer[subjectMain.size()];
				for(int i = 0; i < subjectMain.size(); i++)
				{
					SubjectImageArray[i]=R.drawable.parrow_right;
				}
				
				CustomList adapter_subject = new CustomList(Subject.this, SubjectArray, SubjectImageArray);
				// Reopened here so that the click handler's editor writes to the same MyPrefs
				// file.
				sharedpreferences = getSharedPreferences(MyPREFERENCES,
						   Context.MODE_PRIVATE);
			    
				
				list_subject = findViewById(R.id.list_subject);

				list_subject.setAdapter(adapter_subject);
				
				list_subject.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapter, View v, int position,
							long id) {
							// position indexes SubjectList directly because the rows were built in
							// list order.
							SubjectName = SubjectList.get(position).getName();
							// A new ExamResultCalculation is made on each tap; clear and
							// getDateTime run before Question opens, so their work is done before
							// the first question loads.
							ExamResultCalculation examcalc = new ExamResultCalculation();
							
							SubjectID=Integer.toString(SubjectList.get(position).getId());
							
							/*Clear ExamResultCalculation data*/
							examcalc.clear();
							examcalc.getDateTime();
							
							SharedPreferences.Editor editor = sharedpreferences.edit();
			                editor.putString("SubjectID",SubjectID);
			                editor.putString("SubjectName",SubjectName);
			                // commit writes before it returns, so Question's onCreate, started
			                // next, reads this subject's id and name.
			                editor.commit();
			                Intent i = new Intent(Subject.this,Question.class);
			                startActivity(i);
						      
					}
					
				});
			} 
}
