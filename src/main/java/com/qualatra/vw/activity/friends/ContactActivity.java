/*
 * Shows the device contacts in lettered sections, with a floating header that tracks the section
 * at the top of the list. onCreate fills the shared list field once through initContact, sorts it
 * with LetterComparator, and then attaches a scroll listener and an adapter that both read that
 * list. A contact's letter is the first character of its sort key, uppercased, when it falls in
 * A–Z; any other character, and any empty key, goes under "#". While scrolling, the header takes
 * its letter from the first row whose sort key starts with the same character as the top visible
 * row. The adapter shows a letter label only where the letter changes from the row above.
 */
package com.qualatra.vw.activity.friends;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualatra.vw.R;
import com.qualatra.vw.bo.contact.AppContactInfo;
import com.qualatra.vw.bo.contact.LetterComparator;

import java.util.ArrayList;
import java.util.Collections;

public class ContactActivity extends Activity {

    private ArrayList<AppContactInfo> list;
    
    private TextView titleTv;
    private LinearLayout titleLayout;
    private ListView listView;
    /**
     * Starts at -1 so that the first onScroll call always refreshes the header.
     */
    private int lastFirstVisibleItem = -1;
    
    /**
     * Each Data row is one piece of contact data, so under the selection used in initContact a
     * contact with two phone numbers or addresses yields two list entries.
     */
    private static final String[] mContactsProjection = new String[]{
        Data.CONTACT_ID,Data.DISPLAY_NAME,Data.PHOTO_ID,Data.SORT_KEY_PRIMARY
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_contacts_layout);
        titleLayout = (LinearLayout)findViewById(R.id.app_contact_title_layout);
        titleTv = (TextView)findViewById(R.id.app_contact_title_tv);
        
        //初始化联系人列表
        initContact();
        listView = (ListView)findViewById(R.id.app_contact_listview);
        listView.setOnScrollListener(new OnScrollListener() {
            
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                
            }
            
            // Example: the top row has sort key "wang", so the section is 'W' (87); getPosition
            // finds the first key starting with 'W' or 'w', and the header shows that entry's
            // letter "W".
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                //获取第一个可见条目的首字母
                int section = getFristLetterChar(firstVisibleItem);
                //判断当前滑动到的条目不是用一个条目用可以，用来提高效率
                if(firstVisibleItem != lastFirstVisibleItem){
                    //布局的时候要强转对应父类的布局参数
                    MarginLayoutParams params = (MarginLayoutParams) titleLayout.getLayoutParams();
                    // Resets any top offset on the header each time the top visible row changes.
                    params.topMargin = 0;
                    titleLayout.setLayoutParams(params);
                    int position = getPosition(section);
                    // getPosition returns -1 when nothing matches, for example for section 0 from
                    // an empty list, and the header text is then left as it was.
                    if(position >= 0){
                        String title = list.get(position).getFristLetter();
                        titleTv.setText(title);
                    }
                }
                lastFirstVisibleItem = firstVisibleItem;
                
            }
        });
        
        ContactAdapter adapter = new ContactAdapter(this);
        listView.setAdapter(adapter);
    }
    /**
     * 获取联系人列表
     */
    private void initContact(){
        try{
            list = new ArrayList<AppContactInfo>();
            // managedQuery hands the cursor's lifecycle to the activity, which is why this method
            // never closes it.
            Cursor mCursor = managedQuery(Data.CONTENT_URI, 
                    mContactsProjection, "mimetype='vnd.android.cursor.item/postal-address_v2' or mimetype='vnd.android.cursor.item/phone_v2'", 
                    null,  null);
            // When the cursor is null or empty, the list stays empty and no sort runs.
            if(mCursor != null && mCursor.getCount() > 0 && mCursor.moveToFirst()){
                do{
                    AppContactInfo contactInfo = new AppContactInfo();
                    String name = mCursor.getString(mCursor.getColumnIndex(Data.DISPLAY_NAME));
                    String contactId = mCursor.getString(mCursor.getColumnIndex(Data.CONTACT_ID));
                    contactInfo.setContactId(contactId);
                    contactInfo.setDisplayName(name);
                    String sortKey = mCursor.getString(mCursor.getColumnIndexOrThrow(Data.SORT_KEY_PRIMARY));
                    // An empty or null key becomes "#", so later charAt(0) calls on the sort key
                    // always find a character. Example: "wang" gives letter "W", while "#" or a
                    // key beginning with a digit gives "#".
                    if(TextUtils.isEmpty(sortKey)){
                        sortKey = "#";
                    }
                    String letter = sortKey.substring(0, 1).toUpperCase();
                    if(letter.matches("[A-Z]")){
                        contactInfo.setFristLetter(letter);
                    }else{
                        contactInfo.setFristLetter("#");
                    }
                    contactInfo.setSortKeyPrimary(sortKey);
                    list.add(contactInfo);
                }while(mCursor.moveToNext());
                LetterComparator mLetterComparator = new LetterComparator();
                Collections.sort(list, mLetterComparator);
            }
        }catch(Exception e){
            // An exception partway through keeps the rows added so far, but leaves them unsorted,
            // because the sort only runs after the loop completes.
            e.printStackTrace();
        }
        
    }
    /**
     * 获取指定条目之下的首字母
     */
    public int getFristLetterChar(int position){
        // Returns 0 when the list is empty or the position lies past its end; otherwise it returns
        // the uppercased first character of that row's sort key, as a char code.
        int result = 0;
        if(list != null && list.size() > 0){
            if(position < list.size()){
                result = Character.toUpperCase(list.get(position).getSortKeyPrimary().charAt(0));
            }
        }
        return result;
    }
    /**
     * 获取数据等于section首字母的位置
     */
    public int getPosition(int section){
        // Scans linearly from the start and returns the first index whose uppercased first key
        // character equals section, skipping null entries and empty keys.
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i=0; i < count; i++) {
              AppContactInfo friend = list.get(i);
              if (friend != null) {
                String name = friend.getSortKeyPrimary();
                if (!TextUtils.isEmpty(name)) {
                    int character = name.toUpperCase().charAt(0);
                  if (section == character) {
                    return i;
                }
              }
            }
        }
      }
        return -1;
   }
    
    class ContactAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        ContactAdapter(Context context){
            this.inflater= LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            // Every row index maps directly to list, which initContact always creates before this
            // adapter is built in onCreate.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                // Inflates a row only when none is recycled; a recycled row brings back its
                // ViewHolder through the tag.
                if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = inflater.inflate(R.layout.app_contacts_item_layout,null);
                        holder.letterTv = (TextView)convertView.findViewById(R.id.app_letter_info);
                        holder.contactNameTv = (TextView)convertView.findViewById(R.id.app_contact_name_info);
                        holder.checkBox = (CheckBox)convertView.findViewById(R.id.app_contact_cb);
                        convertView.setTag(holder);
                } else {
                        holder = (ViewHolder) convertView.getTag();
                }

                AppContactInfo entity = list.get(position);
                String contactName = "";
                if(entity != null){
                    contactName = entity.getDisplayName();
                }
                // Example: with row letters "A", "A", "B", the label is shown on rows 0 and 2 and
                // hidden on row 1.
                if(position == 0 || !entity.getFristLetter().equals(list.get(position - 1).getFristLetter())){
                    holder.letterTv.setVisibility(View.VISIBLE);
                    holder.letterTv.setText(entity.getFristLetter());
                }else{
                    holder.letterTv.setVisibility(View.GONE);
                }
                
                holder.contactNameTv.setText(contactName);

                return convertView;
        }
    }
    
    static final class ViewHolder {
        TextView letterTv;
        TextView contactNameTv;
        CheckBox checkBox;
    }
}
