/*
 * Parses a server error JSON object into its message, id, numeric code and an optional array of
 * per-parameter errors. All parsing happens once in the constructor, and the getters return the
 * stored fields afterwards, with only the id changeable through setId. Text that is not a valid
 * JSON object makes the constructor throw JSONException.
 */
package com.zalvelix.exception;

import com.zalvelix.util.Is;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AxxessError
{
    private static final String LOG_TAG     = AxxessError.class.getSimpleName();
    private static final String JSON_KEY_MESSAGE = "message";
    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_CODE = "code";
    private static final String JSON_KEY_PARAMETER_ERRORS = "parameterErrors";

    private String id;
    private String message;
    private ErrorCode errorCode;
    private ParameterError[] parameterErrors;

    public AxxessError( String errorString ) throws JSONException
    {
        JSONObject errorObj = new JSONObject( errorString );

        // optString gives an empty string for a missing key and optInt gives 0 for a missing code,
        // so absent fields do not throw.
        message = errorObj.optString( JSON_KEY_MESSAGE );
        id = errorObj.optString( JSON_KEY_ID );
        errorCode = ErrorCode.getByCodeNumber( errorObj.optInt( AxxessError.JSON_KEY_CODE ) );

        JSONArray json_parameterErrors = errorObj.optJSONArray( JSON_KEY_PARAMETER_ERRORS );
        // parameterErrors stays null when the key is absent or its value is not an array.
        if( !Is.empty( json_parameterErrors ) )
        {
            parameterErrors = new ParameterError[json_parameterErrors.length()];
            for( int i = 0; i < json_parameterErrors.length(); i++ )
            {
                // Each array element must be a JSON object for this cast to succeed.
                JSONObject jsonErrorObj = (JSONObject)json_parameterErrors.get( i );
                parameterErrors[i] = new ParameterError( jsonErrorObj );
            }
        }
    }

    public ErrorCode getErrorCode()
    {
    	return errorCode;
    }
    public String getMessage()
    {
        return message;
    }
    public String getId()
    {
        return id;
    }
    public void setId( String id )
    {
        this.id = id;
    }

    public ParameterError[] getParameterErrors()
    {
       return parameterErrors;
    }
}
