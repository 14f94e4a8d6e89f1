package unnamed;

/**
 * These are shared message texts for log and error reports. Implementors also inherit every
 * constant of P2PMessages and RsMessages, so a name here must not clash with one there.
 */
public interface ClientMessages extends P2PMessages,RsMessages {

    /*********
        Client side messages
     *********/

    //Normal messages
    //Error
    public static final String loginRequestError = "Exception occurred while sending the login request to server";
    public static final String signupRequestError = "Exception occurred while sending new client signup request to server";
    public static final String passwordRecoveryError = "Exception occurred while sending password recovery request to server";
    public static final String sharedSearchError = "Exception occurred while issuing the shared search request";
    public static final String privateSearchError = "Exception occurred while issuing the private classified search request";
    public static final String forwardSearchResultsError = "Exception occurred while forwarding the search results of shared directory to the requesting client";
    /**
     * Unlike its neighbours, this value is a single token rather than a sentence; keep its exact
     * spelling if anything compares against it.
     */
    public static final String p2pUdpServerException = "P2P_UDP_Server_B_Or_S_Exception";
    /**
     * This is the only long, user-directed explanation in this group; the others describe a failed
     * operation for the log.
     */
    public static final String protocolViolation = "A protocol violation has been detected and the client you are using is not compatible with the server you are trying to connect to. A possible reason why this happened could be that there is a new version released which is not compatible with the earlier versions. It is advised that you visit the product website 'http://www.product.example' and grab the latest version. Most likely that should resolve the issue.";
    public static final String connectFailed = "Could not connect to server";
    public static final String invalidSession = "Invalid session";
    public static final String pictureMessageError = "Exception occurred while sending the picture message";
    public static final String storeHotlinkError = "Exception occurred while sending the store hotlink request to the server";
    public static final String fetchHotlinksError = "Exception occurred while sending the fetch hotlinks request to the server";
    public static final String deleteHotlinkError = "Exception occurred while sending the delete hotlink request to the server";
    public static final String offlineMessagesError = "Exception occurred while issuing the request to fetch offline messages to the server";
    public static final String feedbackError = "Exception occurred while sending the feedback to the server";
    public static final String feedbackFetchError = "Exception occurred while sending the feedback fetching request to the server";
    public static final String feedbackDeleteError = "Exception occurred while issuing the feedback deletion request to the server";
    public static final String refreshRoomsError = "Exception occurred while issuing the request to refresh the rooms list to server";
    public static final String joinRoomError = "Exception occurred while issuing the request to join the room to server";
    public static final String leaveRoomError = "Exception occurred while issuing the request to leave the room to the server";
    public static final String browseError = "Exception occurred while issuing the browse request";
    public static final String processCreateError = "Exception occurred while issuing the process creation request";
    public static final String processDestroyError = "Exception occurred while issuing the process destruction request";
    /**
     * Its text is identical to processDestroyError, so the message alone does not tell which of
     * the two constants produced it.
     */
    public static final String processDestroyRequestError = "Exception occurred while issuing the process destruction request";
    public static final String hotlinkAccessError = "Exception occurred while accessing the hotlink";
    public static final String clientDisconnectError = "Exception occurred while issuing the client disconnection request";
    public static final String clientShutdownError = "Exception occurred while issuing the client system shutdown request";
    public static final String startPrivateSessionError = "Exception occurred while issuing the request to start private session";
    public static final String getClientProfileError = "Exception occurred while issuing the request to get client profile";
    public static final String chatBroadcastError = "Exception occurred while sending the chat message to server for broadcast";
    public static final String privateChatError = "Exception occurred while sending private chat message";
    public static final String classifiedUpdateError = "Exception occurred while sending private classified updation request";

    //Generic messages
    //Error
    public static final String sendResponseError = "Exception occurred while sending the response";
    public static final String fileAttributesError = "Exception occurred while sending the file attributes";
    public static final String downloadAcceptError = "Exception occurred while intimating requester about acceptance of file download request";
    public static final String uploadAcceptError = "Exception occurred while intimating requester about acceptance of file upload request";
    public static final String sendFileAcceptError = "Exception occurred while intimating requester about acceptance of send file request";
    public static final String filePushFailureError = "Exception occurred while intimating requester about the failure of the file push request";
    /**
     * The text reports the failure to send the "maximum private sessions" notice, not the limit
     * being reached.
     */
    public static final String maxSessionsError = "Exception occurred while telling requesting client that maximum private sessions are already open";
    public static final String terminalCredentialsRequiredError = "Exception occurred while intimating requester that username and password is required to access the remote terminal";
    public static final String terminalCredentialsForwardError = "Exception occurred while forwarding the username and password for password protected access to the remote terminal";
    public static final String sendSearchResultsError = "Exception occurred while sending search results to the requesting client";
    public static final String sendDirectoryElementsError = "Exception occurred while sending directory elements to the requesting client";
    public static final String fileCopyStatusError = "Exception occurred while telling the requesting client about the file copy status";
    public static final String fileDownloadError = "Exception occurred while issuing the file download request";
    public static final String fileUploadError = "Exception occurred while issuing the file upload request";
    public static final String sendFileError = "Exception occurred while issuing the send file request";
    public static final String filePushError = "Exception occurred while issuing the file push request";
    public static final String fileCopyError = "Exception occurred while issuing the file copy request";
    public static final String fileMoveError = "Exception occurred while issuing the file move request";
    public static final String fileDeleteError = "Exception occurred while issuing the file deletion request";
    public static final String fileRenameError = "Exception occurred while issuing the file rename request";
    public static final String fileSystemSearchError = "Exception occurred while issuing the file system search request";
    public static final String stopTransfersError = "Exception occurred while issuing the stop transfers request";
    public static final String folderCreateError = "Exception occurred while issuing the folder creation request";
    public static final String adminBroadcastError = "Exception occurred while broadcasting administrative message";
    public static final String accountDestroyError = "Exception occurred while issuing account destruction request to server";
    public static final String passwordChangeError = "Exception occurred while issuing password changing request to server";

    /*********
        Server side messages
     *********/

    //Normal messages
    //Error
    public static final String loginResponseServerError = "Exception occurred on server side while sending response to new client's login request";
    public static final String broadcastObjectError = "Exception occurred on server side while broadcasting object";
    public static final String sendOfflineMessagesServerError = "Exception occurred on the server side while sending the offline messages to the requesting client";
    public static final String sendFeedbacksServerError = "Exception occurred on the server side while sending the recorded feedbacks to the requesting client (Administrator)";
    public static final String sendPrivateObjectServerError = "Exception occurred on server side while sending private object";
    public static final String sendRoomListServerError = "Exception occurred on server side while sending the list of rooms within a requested room";
    public static final String sendRoomMembersServerError = "Exception occurred on server side while sending the list of room members of a room";
    public static final String roomFullResponseServerError = "Exception occurred on server side while sending the 'room is full' response to the requesting client";
    public static final String corruptRequestServerError = "Exception occurred on server side while intimating the requesting client that the request obtained was corrupt";
    public static final String accountCreateOutcomeError = "Exception occurred on side side while intimating requesting client about outcome of create new account request";
    public static final String passwordRecoveryOutcomeError = "Exception occurred on server side while intimating requesting client about outcome of password recovery request";
    public static final String clientStatusServerError = "Exception occurred on server side while intimating requesting client about the status of requested client";
    public static final String passwordChangeOutcomeError = "Exception occurred on server side while intimating requesting client about the outcome of change password request";
    public static final String accountDestroyOutcomeError = "Exception occurred on server side while intimating requesting client about the outcome of account destruction request";
    public static final String clientProfileOutcomeError = "Exception occurred on server side while intimating requesting client about the outcome of get client profile request";
    public static final String sendStoredHotlinksServerError = "Exception occurred on server side while sending the stored hotlinks to the requesting client";
    /**
     * This text is filed under the server group but does not name a side.
     */
    public static final String webserviceSyncError = "Exception occurred while syncing the webservice status with server";

}
