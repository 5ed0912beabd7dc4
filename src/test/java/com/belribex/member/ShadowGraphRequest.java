package com.belribex.member;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Facebook's Graph API in every test (set in robolectric.properties): each batch of
 * Graph requests that Facebook's SDK sends, the app's profile read and the SDK's own set-up alike,
 * is answered here, so nothing goes to facebook.com. "me" answers the profile held here for the
 * access token's user; any other request gets an error, as from an unreachable Graph API.
 */
@Implements(GraphRequest.class)
public class ShadowGraphRequest {

    /** Facebook profiles by user id, as "me" answers them. */
    public static final Map<String, JSONObject> profiles = new HashMap<>();

    @Implementation
    protected static List<GraphResponse> executeBatchAndWait(GraphRequestBatch requests) {
        List<GraphResponse> answers = new ArrayList<>();
        for (GraphRequest request : requests) {
            JSONObject profile = "me".equals(request.getGraphPath()) && request.getAccessToken() != null
                    ? profiles.get(request.getAccessToken().getUserId()) : null;
            answers.add(profile != null ? new GraphResponse(request, null, profile.toString(), profile)
                    : new GraphResponse(request, null, new FacebookRequestError(-1, "GraphUnreachable", request.getGraphPath())));
        }
        ReflectionHelpers.callStaticMethod(GraphRequest.class, "runCallbacks",
                ClassParameter.from(GraphRequestBatch.class, requests), ClassParameter.from(List.class, answers));
        return answers;
    }
}
