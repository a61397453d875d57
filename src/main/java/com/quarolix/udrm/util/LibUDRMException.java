package com.quarolix.udrm.util;

public class LibUDRMException extends Exception
{

	private static final long serialVersionUID = -1909522348226924189L;

	/**
	 * Creates a new LibUDRMException
	 * This exception is thrown when an error occurred in the libUDRM
	 */
    public LibUDRMException() {}

    public LibUDRMException(String msg)
    {
        super(msg);
    }

    public LibUDRMException(Throwable e)
    {
        super(e);
    }

    public LibUDRMException(String msg, Throwable e)
    {
        super(msg, e);
    }

};
