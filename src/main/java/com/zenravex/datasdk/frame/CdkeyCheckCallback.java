/*
 * Turns a cdkey check reply into a result code and a product list for the caller's
 * OnCheckCdkeyListener. The reply must carry a non-empty sign that RequestFacade.verifyCdkeySign
 * accepts. Its products field is then parsed as a JSON array of objects whose "a" and "b" strings
 * become Product id and count. Codes are 0 with the list on success, -1 on cancel or an empty
 * array, -2 for a missing sign and -3 for a sign mismatch.
 */
package com.zenravex.datasdk.frame;

import com.zenravex.datasdk.frame.eneity.CdKey;
import com.zenravex.datasdk.frame.eneity.Product;
import com.zenravex.datasdk.frame.listener.DataListener;
import com.zenravex.datasdk.frame.listener.OnCheckCdkeyListener;
import com.zenravex.datasdk.frame.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CdkeyCheckCallback implements DataListener {
    final RequestFacade owner;
    final OnCheckCdkeyListener listener;

    CdkeyCheckCallback(RequestFacade facade, OnCheckCdkeyListener listener)
    {
        owner = facade;
        this.listener = listener;
    }

    @Override
    public void onCancel()
    {
        listener.onCheck( -1, null );

    }

    @Override
    public void onResult( Object cdkey, int requestId )
    {

        // A null reply produces no listener call at all.
        if (cdkey != null) {
            
            CdKey cd = (CdKey) cdkey;
            
            // Checked before verification so an unsigned reply gets its own code, -2, rather than
            // the mismatch code.
            if (cd.sign == null||"".equals(cd.sign)) {
                Logger.log( "sign is null , not safe" );
                listener.onCheck( -2, null );
            } else {

                if (!owner.verifyCdkeySign( cd )) {
                    Logger.log( "sign is error" );
                    listener.onCheck( -3, null );
                } else {

                    String products = cd.products;
                    JSONArray ids = null;
                    try {
                        ids = new JSONArray( products );
                        if (ids == null) {

                            listener.onCheck( -1, null );
                        } else {

                            int len = ids.length();
                            if (len == 0) {
                                listener.onCheck( -1, null );

                            } else {

                                List<Product> idsList = new ArrayList<Product>();

                                // Example: [{"a":"p1","b":"2"}] yields one Product with id "p1"
                                // and count "2". A missing key makes getString throw and ends in
                                // the catch below.
                                for (int i = 0; i < len; i++) {
                                    Product entity = new Product();
                                    JSONObject item = ids.getJSONObject( i );
                                    entity.id = item.getString( "a" );
                                    entity.count = item.getString( "b" );

                                    idsList.add( entity );

                                }
                                listener.onCheck( 0, idsList );
                            }
                        }
                    }
                    catch (JSONException e) {
                        // A parse failure is only printed, and the listener receives no call in
                        // that case.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
