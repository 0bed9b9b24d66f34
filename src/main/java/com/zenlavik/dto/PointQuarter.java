package com.zenlavik.dto;

/**
 * One element of GetClubMemberIdByDocDTO's point quarter list.
 */
public class PointQuarter {
}
