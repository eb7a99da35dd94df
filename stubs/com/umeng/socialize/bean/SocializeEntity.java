/*
 * Stand-in for Umeng's social (share) SDK, which no registry serves: the entity a share result
 * carries; the app reads nothing from it.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
