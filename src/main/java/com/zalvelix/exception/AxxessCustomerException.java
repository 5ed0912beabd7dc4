/*
 * Turns a server error given as JSON text into a checked exception. The constructor parses
 * non-empty text into an AxxessError. If parsing fails, it only prints the stack trace and leaves
 * the error null, so each accessor falls back to a default. getMessage builds the user-facing text
 * from the parsed message, error code, first parameter error and id.
 */
package com.zalvelix.exception;

import com.zalvelix.util.Is;

import org.json.JSONException;

public class AxxessCustomerException extends Exception
{
    private static final String LOG_TAG = AxxessCustomerException.class.getSimpleName();
	public static final int INVALID_RESOURCE_ID = 0;
    private AxxessError error;

    public AxxessCustomerException( String jsonError )
    {
        if( !Is.empty( jsonError ) )
        {
            try
            {
                error = new AxxessError( jsonError );
            }
            catch( JSONException e )
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getMessage()
    {
        if( error == null )
        {
            // No detail text was passed to the superclass constructor, so this returns null.
            return super.getMessage();
        }
        else if( Is.empty( error.getMessage() ) && Is.empty( error.getParameterErrors() ) )
        {
            return "Error: " + error.getErrorCode();
        }
        else if( Is.empty( error.getMessage() ) && !Is.empty( error.getParameterErrors() ) )
        {
            // If we have no top level error message just show the
            // first error message from the parameters.
            return error.getParameterErrors()[0].getMessage();
        }
        else
        {
            // Example: message "Bad input" with id "42" gives "Bad input, Error ID: 42", and an
            // empty id gives just "Bad input".
            return Is.empty( error.getId() ) ? error.getMessage() : error.getMessage() + ", Error ID: " + error.getId();
        }
    }
    
    public ParameterError[] getParameterErrors()
	{
    	return ( error != null ? error.getParameterErrors() : null );
	}

   	public ErrorCode getAxxessCode()
    {
        return (error == null ? ErrorCode.Unknown : error.getErrorCode());
    }

	public int getParamErrorMessageResId(ParameterError paramError)
	{
		// Stays INVALID_RESOURCE_ID (0) when nothing was parsed or no parameter name matches, and
		// only the first match is used.
		int resId = INVALID_RESOURCE_ID;

        if( error != null && error.getParameterErrors() != null )
        {
            for( ParameterError parameterError : error.getParameterErrors() )
            {
                if( parameterError.getParameter().equals( paramError.getParameter() ))
                {
                    resId = parameterError.getErrorCode().getLocalized( parameterError.getParameterType() );
                    break;
                }
            }
        }

		return resId;
	}
}
