/*
 * Empty package-private class with no members and no behavior.
 */
package com.bratenor.zhuiju.service;

class ServiceStub {
}
