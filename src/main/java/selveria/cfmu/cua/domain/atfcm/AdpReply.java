/*
 * Holds one regulation reply record as plain fields and gives it model-object behaviour: deep
 * equality, validation, deep copy and attribute-by-attribute delta. Reference and array attributes
 * are plain fields that use null for absence. Each int attribute is paired with a boolean flag
 * that marks it unset and starts true. Every comparison, check, copy and diff is handed, one
 * attribute at a time, to the matching AttributeEngine held by the nested Engine singleton, so
 * Engine.initialise must have filled those engine fields before any of these methods runs.
 * Validation and delta record visited objects in the context they are given, and the Attributes
 * enum names each attribute for delta policies.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.flight.shared.RegulationReason;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Each attribute shows up in several parallel places: its field, its Attributes constant, its
 * Engine field and initialise block, and its step in deepEquals, validateAttributes,
 * deepCopyAttributes and both branches of deltaAttributes. An attribute left out of one of these
 * places is simply skipped by that operation, so adding or removing an attribute means editing all
 * of them in the same field order.
 */
public class AdpReply
  implements
    ModelClass
{
  /**
   * Set explicitly so the serialization runtime uses this fixed value instead of computing one
   * from the shape of the class.
   */
  private static final long serialVersionUID = 1L;

  /**
   * Returns the TYPE_ID constant; delta compares this value with the other object's typeId before
   * any attribute is diffed, and validateClass passes it to ClassTypeEngine.add.
   */
  public String typeId()
  {
    return TYPE_ID;
  }

  /**
   * The object itself serves as its delta identity, so the identity depends on the instance and
   * not on any attribute value.
   */
  public Object deltaId()
  {
    return this;
  }

  /**
   * The invoking class is ignored; every caller gets the same TYPE_ID that typeId() returns.
   */
  public String typeId(Class<?> invokerClass)
  {
    return typeId();
  }

  /**
   * Reference setters such as this one store the argument as given, including null. For these
   * attributes null stands for an absent value, and there is no separate flag as there is for the
   * int attributes.
   */
  public void setRgPublished(StatusYesNo _rgPublished)
  {
    this._rgPublished = _rgPublished;
  }

  public StatusYesNo getRgPublished()
  {
    return _rgPublished;
  }

  public void setLastModified(DateTime _lastModified)
  {
    this._lastModified = _lastModified;
  }

  public DateTime getLastModified()
  {
    return _lastModified;
  }

  public void setRgUId(RgUId _rgUId)
  {
    this._rgUId = _rgUId;
  }

  public RgUId getRgUId()
  {
    return _rgUId;
  }

  public void setRegulationId(String _regulationId)
  {
    this._regulationId = _regulationId;
  }

  public String getRegulationId()
  {
    return _regulationId;
  }

  public void setTrafficVolumeId(String _trafficVolumeId)
  {
    this._trafficVolumeId = _trafficVolumeId;
  }

  public String getTrafficVolumeId()
  {
    return _trafficVolumeId;
  }

  public void setProcessStartTime(DateTime _processStartTime)
  {
    this._processStartTime = _processStartTime;
  }

  public DateTime getProcessStartTime()
  {
    return _processStartTime;
  }

  public void setRegulationStart(DateTime _regulationStart)
  {
    this._regulationStart = _regulationStart;
  }

  public DateTime getRegulationStart()
  {
    return _regulationStart;
  }

  public void setRegulationEnd(DateTime _regulationEnd)
  {
    this._regulationEnd = _regulationEnd;
  }

  public DateTime getRegulationEnd()
  {
    return _regulationEnd;
  }

  public void setFlightConfirmationFlag(
    FlightConfirmationFlag _flightConfirmationFlag)
  {
    this._flightConfirmationFlag = _flightConfirmationFlag;
  }

  public FlightConfirmationFlag getFlightConfirmationFlag()
  {
    return _flightConfirmationFlag;
  }

  public void setExemptionFromOthers(StatusYesNo _exemptionFromOthers)
  {
    this._exemptionFromOthers = _exemptionFromOthers;
  }

  public StatusYesNo getExemptionFromOthers()
  {
    return _exemptionFromOthers;
  }

  public void setAutoLink(StatusYesNo _autoLink)
  {
    this._autoLink = _autoLink;
  }

  public StatusYesNo getAutoLink()
  {
    return _autoLink;
  }

  /**
   * Storing a value also clears the unset flag. Both steps are needed because getWindowWidth,
   * deepEquals, validateAttributes and deltaAttributes read the flag, not the int alone. Example:
   * a new object has the flag true; after setWindowWidth(20), getWindowWidth returns 20.
   */
  public void setWindowWidth(int _windowWidth)
  {
    this._windowWidth = _windowWidth;
    _windowWidthNull = false;
  }

  /**
   * @throws UndefinedPrimitiveFieldException if the value has not been set
   */
  public int getWindowWidth()
  {
    // An int cannot hold null, so an unset value is reported by throwing instead of returning the
    // 0 the field holds by default. Callers that may meet an unset value test isWindowWidthNull
    // first.
    if (_windowWidthNull)
    {
      throw new UndefinedPrimitiveFieldException("windowWidth");
    }

    return _windowWidth;
  }

  /**
   * Only the flag changes; the previous int stays in the field. After setWindowWidth(20) and then
   * this call, getWindowWidth throws while _windowWidth still holds 20, and deepCopyAttributes
   * copies both the 20 and the flag.
   */
  public void setWindowWidthNull()
  {
    _windowWidthNull = true;
  }

  /**
   * Lets callers test for an unset value without catching UndefinedPrimitiveFieldException from
   * getWindowWidth.
   */
  public boolean isWindowWidthNull()
  {
    return _windowWidthNull;
  }

  /**
   * Follows the same rule as setWindowWidth: storing a value clears the flag, and a later
   * setSliceWidthNull restores the unset state without erasing the stored int.
   */
  public void setSliceWidth(int _sliceWidth)
  {
    this._sliceWidth = _sliceWidth;
    _sliceWidthNull = false;
  }

  /**
   * Throws UndefinedPrimitiveFieldException naming sliceWidth while the flag is set, which holds
   * for every new AdpReply until setSliceWidth is called.
   */
  public int getSliceWidth()
  {
    if (_sliceWidthNull)
    {
      throw new UndefinedPrimitiveFieldException("sliceWidth");
    }

    return _sliceWidth;
  }

  public void setSliceWidthNull()
  {
    _sliceWidthNull = true;
  }

  public boolean isSliceWidthNull()
  {
    return _sliceWidthNull;
  }

  public void setRegulationCategory(RegulationCategory _regulationCategory)
  {
    this._regulationCategory = _regulationCategory;
  }

  public RegulationCategory getRegulationCategory()
  {
    return _regulationCategory;
  }

  public void setRegulationActivity(RegulationActivity _regulationActivity)
  {
    this._regulationActivity = _regulationActivity;
  }

  public RegulationActivity getRegulationActivity()
  {
    return _regulationActivity;
  }

  public void setRegulationDescription(String _regulationDescription)
  {
    this._regulationDescription = _regulationDescription;
  }

  public String getRegulationDescription()
  {
    return _regulationDescription;
  }

  public void setFreeSlotModification(DateTime _freeSlotModification)
  {
    this._freeSlotModification = _freeSlotModification;
  }

  public DateTime getFreeSlotModification()
  {
    return _freeSlotModification;
  }

  public void setRegulationReason(RegulationReason _regulationReason)
  {
    this._regulationReason = _regulationReason;
  }

  public RegulationReason getRegulationReason()
  {
    return _regulationReason;
  }

  public void setTrafficVolumeDescription(String _trafficVolumeDescription)
  {
    this._trafficVolumeDescription = _trafficVolumeDescription;
  }

  public String getTrafficVolumeDescription()
  {
    return _trafficVolumeDescription;
  }

  public void setTrafficVolumeSetId(String _trafficVolumeSetId)
  {
    this._trafficVolumeSetId = _trafficVolumeSetId;
  }

  public String getTrafficVolumeSetId()
  {
    return _trafficVolumeSetId;
  }

  /**
   * The minimum and maximum flight levels are stored independently, each with its own unset flag,
   * and this class makes no check between the two values.
   */
  public void setMinFlightLevel(int _minFlightLevel)
  {
    this._minFlightLevel = _minFlightLevel;
    _minFlightLevelNull = false;
  }

  /**
   * Throws for an unset minimum instead of returning 0, so a stored level of 0 and an absent level
   * stay distinguishable.
   */
  public int getMinFlightLevel()
  {
    if (_minFlightLevelNull)
    {
      throw new UndefinedPrimitiveFieldException("minFlightLevel");
    }

    return _minFlightLevel;
  }

  public void setMinFlightLevelNull()
  {
    _minFlightLevelNull = true;
  }

  public boolean isMinFlightLevelNull()
  {
    return _minFlightLevelNull;
  }

  /**
   * Setting the maximum leaves the minimum's state untouched, so a reply can carry one bound while
   * the other stays unset.
   */
  public void setMaxFlightLevel(int _maxFlightLevel)
  {
    this._maxFlightLevel = _maxFlightLevel;
    _maxFlightLevelNull = false;
  }

  /**
   * Same throw-on-unset rule as getMinFlightLevel, reading _maxFlightLevelNull instead.
   */
  public int getMaxFlightLevel()
  {
    if (_maxFlightLevelNull)
    {
      throw new UndefinedPrimitiveFieldException("maxFlightLevel");
    }

    return _maxFlightLevel;
  }

  public void setMaxFlightLevelNull()
  {
    _maxFlightLevelNull = true;
  }

  public boolean isMaxFlightLevelNull()
  {
    return _maxFlightLevelNull;
  }

  public void setAnmDescription(String _anmDescription)
  {
    this._anmDescription = _anmDescription;
  }

  public String getAnmDescription()
  {
    return _anmDescription;
  }

  /**
   * Clears _flightDelayNull. From then on, deltaAttributes passes this value boxed as an Integer
   * instead of as null.
   */
  public void setFlightDelay(int _flightDelay)
  {
    this._flightDelay = _flightDelay;
    _flightDelayNull = false;
  }

  /**
   * Fails with UndefinedPrimitiveFieldException naming flightDelay while the value is unset.
   */
  public int getFlightDelay()
  {
    if (_flightDelayNull)
    {
      throw new UndefinedPrimitiveFieldException("flightDelay");
    }

    return _flightDelay;
  }

  public void setFlightDelayNull()
  {
    _flightDelayNull = true;
  }

  public boolean isFlightDelayNull()
  {
    return _flightDelayNull;
  }

  /**
   * As with the other int attributes, the count becomes present only through this call. Storing 0
   * is a real value and is distinct from the unset state.
   */
  public void setNumberOfPeriodEndSlots(int _numberOfPeriodEndSlots)
  {
    this._numberOfPeriodEndSlots = _numberOfPeriodEndSlots;
    _numberOfPeriodEndSlotsNull = false;
  }

  /**
   * Throws while unset; the field itself starts at 0, but that 0 is never returned while the flag
   * is true.
   */
  public int getNumberOfPeriodEndSlots()
  {
    if (_numberOfPeriodEndSlotsNull)
    {
      throw new UndefinedPrimitiveFieldException("numberOfPeriodEndSlots");
    }

    return _numberOfPeriodEndSlots;
  }

  public void setNumberOfPeriodEndSlotsNull()
  {
    _numberOfPeriodEndSlotsNull = true;
  }

  public boolean isNumberOfPeriodEndSlotsNull()
  {
    return _numberOfPeriodEndSlotsNull;
  }

  /**
   * sliceOverload, unusedSegmentSlot, overloadSegmentSlot and timeBandEquity all get the
   * percentage typedef engine in Engine.initialise. The setter itself accepts any int without a
   * range check.
   */
  public void setSliceOverload(int _sliceOverload)
  {
    this._sliceOverload = _sliceOverload;
    _sliceOverloadNull = false;
  }

  public int getSliceOverload()
  {
    if (_sliceOverloadNull)
    {
      throw new UndefinedPrimitiveFieldException("sliceOverload");
    }

    return _sliceOverload;
  }

  public void setSliceOverloadNull()
  {
    _sliceOverloadNull = true;
  }

  public boolean isSliceOverloadNull()
  {
    return _sliceOverloadNull;
  }

  /**
   * segmentDelay uses the TimeElapsedEngine typedef, as windowWidth, sliceWidth and flightDelay
   * do, but its unset flag is independent of theirs.
   */
  public void setSegmentDelay(int _segmentDelay)
  {
    this._segmentDelay = _segmentDelay;
    _segmentDelayNull = false;
  }

  public int getSegmentDelay()
  {
    if (_segmentDelayNull)
    {
      throw new UndefinedPrimitiveFieldException("segmentDelay");
    }

    return _segmentDelay;
  }

  public void setSegmentDelayNull()
  {
    _segmentDelayNull = true;
  }

  public boolean isSegmentDelayNull()
  {
    return _segmentDelayNull;
  }

  /**
   * Stores the value and marks unusedSegmentSlot as set; the matching setUnusedSegmentSlotNull
   * undoes only the flag.
   */
  public void setUnusedSegmentSlot(int _unusedSegmentSlot)
  {
    this._unusedSegmentSlot = _unusedSegmentSlot;
    _unusedSegmentSlotNull = false;
  }

  public int getUnusedSegmentSlot()
  {
    if (_unusedSegmentSlotNull)
    {
      throw new UndefinedPrimitiveFieldException("unusedSegmentSlot");
    }

    return _unusedSegmentSlot;
  }

  public void setUnusedSegmentSlotNull()
  {
    _unusedSegmentSlotNull = true;
  }

  public boolean isUnusedSegmentSlotNull()
  {
    return _unusedSegmentSlotNull;
  }

  /**
   * Setting the overload value does not touch the unused value. Each percentage attribute is
   * compared, copied and diffed separately.
   */
  public void setOverloadSegmentSlot(int _overloadSegmentSlot)
  {
    this._overloadSegmentSlot = _overloadSegmentSlot;
    _overloadSegmentSlotNull = false;
  }

  public int getOverloadSegmentSlot()
  {
    if (_overloadSegmentSlotNull)
    {
      throw new UndefinedPrimitiveFieldException("overloadSegmentSlot");
    }

    return _overloadSegmentSlot;
  }

  public void setOverloadSegmentSlotNull()
  {
    _overloadSegmentSlotNull = true;
  }

  public boolean isOverloadSegmentSlotNull()
  {
    return _overloadSegmentSlotNull;
  }

  /**
   * Last of the flag-paired int attributes. deepEquals, validateAttributes, deepCopyAttributes and
   * deltaAttributes each handle it together with its flag, just as they do the others.
   */
  public void setTimeBandEquity(int _timeBandEquity)
  {
    this._timeBandEquity = _timeBandEquity;
    _timeBandEquityNull = false;
  }

  public int getTimeBandEquity()
  {
    if (_timeBandEquityNull)
    {
      throw new UndefinedPrimitiveFieldException("timeBandEquity");
    }

    return _timeBandEquity;
  }

  public void setTimeBandEquityNull()
  {
    _timeBandEquityNull = true;
  }

  public boolean isTimeBandEquityNull()
  {
    return _timeBandEquityNull;
  }

  public void setPublicationStatus(PublicationStatus _publicationStatus)
  {
    this._publicationStatus = _publicationStatus;
  }

  public PublicationStatus getPublicationStatus()
  {
    return _publicationStatus;
  }

  /**
   * The array reference is stored as given and not copied, so later changes the caller makes to
   * the elements show up in this object. copy() goes through the array engine's deepCopy instead.
   */
  public void setSubPeriods(AmeSubPeriod[] _subPeriods)
  {
    this._subPeriods = _subPeriods;
  }

  /**
   * Returns the stored array itself, so writing into it changes this object; the field is null
   * until a setter stores an array.
   */
  public AmeSubPeriod[] getSubPeriods()
  {
    return _subPeriods;
  }

  /**
   * Time bands are a primitive int array. Unlike the single int attributes they have no unset
   * flag, and an absent list is a null array.
   */
  public void setTimeBands(int[] _timeBands)
  {
    this._timeBands = _timeBands;
  }

  public int[] getTimeBands()
  {
    return _timeBands;
  }

  /**
   * Stored by reference like the other array attributes; in Engine.initialise its array engine
   * wraps a class engine for AmeAllowanceSubPeriod.
   */
  public void setAllowanceSubPeriods(AmeAllowanceSubPeriod[] _allowanceSubPeriods)
  {
    this._allowanceSubPeriods = _allowanceSubPeriods;
  }

  public AmeAllowanceSubPeriod[] getAllowanceSubPeriods()
  {
    return _allowanceSubPeriods;
  }

  /**
   * Same by-reference storage; the element engine set up in Engine.initialise is a class engine
   * for AmeSupplSubPeriod.
   */
  public void setSupplSubPeriods(AmeSupplSubPeriod[] _supplSubPeriods)
  {
    this._supplSubPeriods = _supplSubPeriods;
  }

  public AmeSupplSubPeriod[] getSupplSubPeriods()
  {
    return _supplSubPeriods;
  }

  /**
   * Each linked regulation id uses the same RegulationIdEngine typedef as the single regulationId
   * attribute, as set up in Engine.initialise.
   */
  public void setLinkedRegulations(String[] _linkedRegulations)
  {
    this._linkedRegulations = _linkedRegulations;
  }

  public String[] getLinkedRegulations()
  {
    return _linkedRegulations;
  }

  // Constant hash code; equality is decided by deepEquals.
  public int hashCode()
  {
    // Returning the same value for every instance keeps hashCode consistent with equals whatever
    // deepEquals decides, because equal objects always share a hash. As a result, all instances
    // fall into one bucket of a hash-based collection.
    int code = 0;
    return code;
  }

  /**
   * {@inheritDoc}
   */
  public final boolean equals(Object o)
  {
    // Anything that is not a ComplexModelObject, null included, compares unequal. Otherwise a new
    // IEM EqualsContext is built for the call and the work goes to deepEquals. The method is
    // final, so a subclass can change equality only by overriding deepEquals.
    return ((o instanceof ComplexModelObject) ? deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM))
                                              : false);
  }

  /**
   * {@inheritDoc}
   */
  public boolean deepEquals(final ComplexModelObject o, EqualsContext context)
  {
    // Identity short-circuits the comparison: the same instance is equal without consulting any
    // attribute engine.
    boolean equals = (this == o);
    // An object of another class is unequal unless it is this very instance. A subclass instance
    // passes the instanceof test and is compared on the attributes declared here.
    if (!equals && (o instanceof AdpReply))
    {
      AdpReply that = (AdpReply)o;
      // The && chain stops at the first attribute whose engine reports a difference, so later
      // attributes are not compared. Reference and array attributes pass the two values. Int
      // attributes pass each value together with its unset flag, which lets the engine tell an
      // unset 0 from a set 0. The comparison order follows the field order.
      equals =
        (Engine.instance._rgPublished.deepEquals(_rgPublished,
                                                 that._rgPublished,
                                                 context) &&
         Engine.instance._lastModified.deepEquals(_lastModified,
                                                  that._lastModified,
                                                  context) &&
         Engine.instance._rgUId.deepEquals(_rgUId, that._rgUId, context) &&
         Engine.instance._regulationId.deepEquals(_regulationId,
                                                  that._regulationId,
                                                  context) &&
         Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId,
                                                     that._trafficVolumeId,
                                                     context) &&
         Engine.instance._processStartTime.deepEquals(_processStartTime,
                                                      that._processStartTime,
                                                      context) &&
         Engine.instance._regulationStart.deepEquals(_regulationStart,
                                                     that._regulationStart,
                                                     context) &&
         Engine.instance._regulationEnd.deepEquals(_regulationEnd,
                                                   that._regulationEnd,
                                                   context) &&
         Engine.instance._flightConfirmationFlag.deepEquals(_flightConfirmationFlag,
                                                            that._flightConfirmationFlag,
                                                            context) &&
         Engine.instance._exemptionFromOthers.deepEquals(_exemptionFromOthers,
                                                         that._exemptionFromOthers,
                                                         context) &&
         Engine.instance._autoLink.deepEquals(_autoLink,
                                              that._autoLink,
                                              context) &&
         Engine.instance._windowWidth.deepEquals(_windowWidth,
                                                 _windowWidthNull,
                                                 that._windowWidth,
                                                 that._windowWidthNull,
                                                 context) &&
         Engine.instance._sliceWidth.deepEquals(_sliceWidth,
                                                _sliceWidthNull,
                                                that._sliceWidth,
                                                that._sliceWidthNull,
                                                context) &&
         Engine.instance._regulationCategory.deepEquals(_regulationCategory,
                                                        that._regulationCategory,
                                                        context) &&
         Engine.instance._regulationActivity.deepEquals(_regulationActivity,
                                                        that._regulationActivity,
                                                        context) &&
         Engine.instance._regulationDescription.deepEquals(_regulationDescription,
                                                           that._regulationDescription,
                                                           context) &&
         Engine.instance._freeSlotModification.deepEquals(_freeSlotModification,
                                                          that._freeSlotModification,
                                                          context) &&
         Engine.instance._regulationReason.deepEquals(_regulationReason,
                                                      that._regulationReason,
                                                      context) &&
         Engine.instance._trafficVolumeDescription.deepEquals(_trafficVolumeDescription,
                                                              that._trafficVolumeDescription,
                                                              context) &&
         Engine.instance._trafficVolumeSetId.deepEquals(_trafficVolumeSetId,
                                                        that._trafficVolumeSetId,
                                                        context) &&
         Engine.instance._minFlightLevel.deepEquals(_minFlightLevel,
                                                    _minFlightLevelNull,
                                                    that._minFlightLevel,
                                                    that._minFlightLevelNull,
                                                    context) &&
         Engine.instance._maxFlightLevel.deepEquals(_maxFlightLevel,
                                                    _maxFlightLevelNull,
                                                    that._maxFlightLevel,
                                                    that._maxFlightLevelNull,
                                                    context) &&
         Engine.instance._anmDescription.deepEquals(_anmDescription,
                                                    that._anmDescription,
                                                    context) &&
         Engine.instance._flightDelay.deepEquals(_flightDelay,
                                                 _flightDelayNull,
                                                 that._flightDelay,
                                                 that._flightDelayNull,
                                                 context) &&
         Engine.instance._numberOfPeriodEndSlots.deepEquals(_numberOfPeriodEndSlots,
                                                            _numberOfPeriodEndSlotsNull,
                                                            that._numberOfPeriodEndSlots,
                                                            that._numberOfPeriodEndSlotsNull,
                                                            context) &&
         Engine.instance._sliceOverload.deepEquals(_sliceOverload,
                                                   _sliceOverloadNull,
                                                   that._sliceOverload,
                                                   that._sliceOverloadNull,
                                                   context) &&
         Engine.instance._segmentDelay.deepEquals(_segmentDelay,
                                                  _segmentDelayNull,
                                                  that._segmentDelay,
                                                  that._segmentDelayNull,
                                                  context) &&
         Engine.instance._unusedSegmentSlot.deepEquals(_unusedSegmentSlot,
                                                       _unusedSegmentSlotNull,
                                                       that._unusedSegmentSlot,
                                                       that._unusedSegmentSlotNull,
                                                       context) &&
         Engine.instance._overloadSegmentSlot.deepEquals(_overloadSegmentSlot,
                                                         _overloadSegmentSlotNull,
                                                         that._overloadSegmentSlot,
                                                         that._overloadSegmentSlotNull,
                                                         context) &&
         Engine.instance._timeBandEquity.deepEquals(_timeBandEquity,
                                                    _timeBandEquityNull,
                                                    that._timeBandEquity,
                                                    that._timeBandEquityNull,
                                                    context) &&
         Engine.instance._publicationStatus.deepEquals(_publicationStatus,
                                                       that._publicationStatus,
                                                       context) &&
         Engine.instance._subPeriods.deepEquals(_subPeriods,
                                                that._subPeriods,
                                                context) &&
         Engine.instance._timeBands.deepEquals(_timeBands,
                                               that._timeBands,
                                               context) &&
         Engine.instance._allowanceSubPeriods.deepEquals(_allowanceSubPeriods,
                                                         that._allowanceSubPeriods,
                                                         context) &&
         Engine.instance._supplSubPeriods.deepEquals(_supplSubPeriods,
                                                     that._supplSubPeriods,
                                                     context) &&
         Engine.instance._linkedRegulations.deepEquals(_linkedRegulations,
                                                       that._linkedRegulations,
                                                       context));
    }

    // True for identity, or when every attribute comparison in the chain succeeded; false for any
    // other object or any differing attribute.
    return equals;
  }

  /**
   * Names every attribute in field order. deltaAttributes passes these constants to a
   * ClassDeltaPolicy to ask whether an attribute is included and which algorithm applies, and each
   * AttributeEngine in Engine.initialise is built with its constant.
   */
  public enum Attributes
    implements
      Versioned
  {
    rgPublished,
    lastModified,
    rgUId,
    regulationId,
    trafficVolumeId,
    processStartTime,
    regulationStart,
    regulationEnd,
    flightConfirmationFlag,
    exemptionFromOthers,
    autoLink,
    windowWidth,
    sliceWidth,
    regulationCategory,
    regulationActivity,
    regulationDescription,
    freeSlotModification,
    regulationReason,
    trafficVolumeDescription,
    trafficVolumeSetId,
    minFlightLevel,
    maxFlightLevel,
    anmDescription,
    flightDelay,
    numberOfPeriodEndSlots,
    sliceOverload,
    segmentDelay,
    unusedSegmentSlot,
    overloadSegmentSlot,
    timeBandEquity,
    publicationStatus,
    subPeriods,
    timeBands,
    allowanceSubPeriods,
    supplSubPeriods,
    linkedRegulations;

    /**
     * Every constant reports support for every version, so no attribute is filtered out by version
     * at this level.
     */
    public boolean isSupportedBy(NMVersion version)
    {
      return true;
    }
  }

  /**
   * Default version used by the validate overloads that take no version argument.
   */
  private static final NMVersion CURRENT_VERSION =
    NMVersion.getNMVersion(new int[] { 24, 0, 0 });
  /**
   * Reports support for whatever version is passed; validateClass consults it before validating
   * the attributes.
   */
  public boolean isSupportedBy(NMVersion version)
  {
    return true;
  }

  /**
   * Shortest entry point: validates with the given role against CURRENT_VERSION.
   */
  public final ClassTypeValidationError validate(String role)
  {
    return validate(role, CURRENT_VERSION);
  }

  /**
   * Wraps the role in a new IEM ValidateContext with ValidationContext.DEFAULT, so each call gets
   * a new context of its own.
   */
  public final ClassTypeValidationError validate(String role, NMVersion version)
  {
    return validate(new ValidateContext(ExchangeModelType.IEM,
				                        ValidationContext.DEFAULT,
				                        role),
		            version);
  }

  /**
   * Keeps the caller's context, so objects already visited in a larger traversal are not validated
   * again; the version defaults to CURRENT_VERSION.
   */
  public ClassTypeValidationError validate(ValidateContext context)
  {
    return validate(context, CURRENT_VERSION);
  }

  /**
   * Memoizing entry point: validates this object once per context and returns the stored result on
   * any later visit. This keeps shared or cyclic references from being validated over and over.
   */
  public ClassTypeValidationError validate(ValidateContext context,
                                           NMVersion       version)
  {
    ClassTypeValidationError error = null;

    // A repeated visit casts the stored details back to ClassTypeValidationError and returns them;
    // no attribute checks run again.
    if (context.wasVisited(this))
    {
      error = (ClassTypeValidationError)context.getVisitedDetails(this);
    }
    else
    {
      // The object is marked visited before validateClass runs. A reference that leads back here
      // during validation therefore takes the branch above instead of recursing without end.
      context.setVisited(this);
      error = validateClass(context, version);
      // The result is stored after validation, whether or not it is null, so later visits in the
      // same context reuse it.
      context.setVisitedDetails(this, error);
    }

    return error;
  }

  /**
   * Combines a class-level error with the per-attribute errors and has ClassTypeEngine.add
   * assemble the result under this type id. The method is protected, so a subclass can override
   * it.
   */
  protected ClassTypeValidationError validateClass(ValidateContext context,
                                                   NMVersion       version)
  {
    ClassTypeValidationError             error = null;
    List<AttributeValidationError>      attributeValidationErrorList = null;
    String[]                             emElementErrorsStr           = null;
    Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

    if (!isSupportedBy(version))
    {
      error = new ClassTypeValidationError();
      error.setUnsupportedVersion(version.format(3));
    }

    // Attribute validation runs whatever the outcome of the version check above, so per-attribute
    // errors are gathered in either case.
    attributeValidationErrorList = validateAttributes(context, version);

    // All four pieces, any of which may be null, go to ClassTypeEngine.add together with the type
    // id, and its result is returned unchanged.
    return ClassTypeEngine.add(typeId(), error,
				                       attributeValidationErrorList,
				                       emElementErrorsStr,
				                       validationErrorsStr);
  }

  /**
   * Runs each attribute engine's validate in field order and threads one accumulator through
   * AttributeEngine.add. No step stops early, so every attribute is checked in a single pass.
   */
  private List<AttributeValidationError> validateAttributes(ValidateContext context,
							                                              NMVersion version)
  {
    // Starts as null. Each AttributeEngine.add call returns the accumulator to keep, and that
    // return value must be reassigned, as every step below does.
    List<AttributeValidationError> errors = null;
    // Reference attributes are validated from their value alone, with null standing for an absent
    // value.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._rgPublished.validate(_rgPublished,
                                                                context,
                                                                version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._lastModified.validate(_lastModified,
                                                                 context,
                                                                 version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._rgUId.validate(_rgUId,
                                                          context,
                                                          version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationId.validate(_regulationId,
                                                                 context,
                                                                 version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._trafficVolumeId.validate(_trafficVolumeId,
                                                                    context,
                                                                    version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._processStartTime.validate(_processStartTime,
                                                                     context,
                                                                     version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationStart.validate(_regulationStart,
                                                                    context,
                                                                    version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationEnd.validate(_regulationEnd,
                                                                  context,
                                                                  version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._flightConfirmationFlag.validate(_flightConfirmationFlag,
                                                                           context,
                                                                           version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._exemptionFromOthers.validate(_exemptionFromOthers,
                                                                        context,
                                                                        version));
    errors =
      AttributeEngine.add(errors,
			              Engine.instance._autoLink.validate(_autoLink,
			                                                 context,
			                                                 version));
    // Int attributes also pass their unset flag, so the engine sees an unset windowWidth as absent
    // and not as the stale int left in the field.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._windowWidth.validate(_windowWidth,
                                                                _windowWidthNull,
                                                                context,
                                                                version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._sliceWidth.validate(_sliceWidth,
                                                               _sliceWidthNull,
                                                               context,
                                                               version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationCategory.validate(_regulationCategory,
                                                                       context,
                                                                       version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationActivity.validate(_regulationActivity,
                                                                       context,
                                                                       version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationDescription.validate(_regulationDescription,
                                                                          context,
                                                                          version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._freeSlotModification.validate(_freeSlotModification,
                                                                         context,
                                                                         version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._regulationReason.validate(_regulationReason,
                                                                     context,
                                                                     version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._trafficVolumeDescription.validate(_trafficVolumeDescription,
                                                                             context,
                                                                             version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._trafficVolumeSetId.validate(_trafficVolumeSetId,
                                                                       context,
                                                                       version));
    // The minimum and maximum flight levels are validated one after the other but independently;
    // this method makes no combined check between them.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._minFlightLevel.validate(_minFlightLevel,
                                                                   _minFlightLevelNull,
                                                                   context,
                                                                   version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._maxFlightLevel.validate(_maxFlightLevel,
                                                                   _maxFlightLevelNull,
                                                                   context,
                                                                   version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._anmDescription.validate(_anmDescription,
                                                                   context,
                                                                   version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._flightDelay.validate(_flightDelay,
                                                                _flightDelayNull,
                                                                context,
                                                                version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._numberOfPeriodEndSlots.validate(_numberOfPeriodEndSlots,
                                                                           _numberOfPeriodEndSlotsNull,
                                                                           context,
                                                                           version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._sliceOverload.validate(_sliceOverload,
                                                                  _sliceOverloadNull,
                                                                  context,
                                                                  version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._segmentDelay.validate(_segmentDelay,
                                                                 _segmentDelayNull,
                                                                 context,
                                                                 version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._unusedSegmentSlot.validate(_unusedSegmentSlot,
                                                                      _unusedSegmentSlotNull,
                                                                      context,
                                                                      version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._overloadSegmentSlot.validate(_overloadSegmentSlot,
                                                                        _overloadSegmentSlotNull,
                                                                        context,
                                                                        version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._timeBandEquity.validate(_timeBandEquity,
                                                                   _timeBandEquityNull,
                                                                   context,
                                                                   version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._publicationStatus.validate(_publicationStatus,
                                                                      context,
                                                                      version));
    // Array attributes are handed over whole. Their default engines in Engine.initialise are array
    // engines that wrap an element engine.
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._subPeriods.validate(_subPeriods,
                                                               context,
                                                               version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._timeBands.validate(_timeBands,
                                                              context,
                                                              version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._allowanceSubPeriods.validate(_allowanceSubPeriods,
                                                                        context,
                                                                        version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._supplSubPeriods.validate(_supplSubPeriods,
                                                                    context,
                                                                    version));
    errors =
      AttributeEngine.add(errors,
                          Engine.instance._linkedRegulations.validate(_linkedRegulations,
                                                                      context,
                                                                      version));
    // Returned as accumulated; validateClass passes it on to ClassTypeEngine.add.
    return errors;
  }

  /**
   * Convenience copy using a new IEM CopyContext. Callers already inside a copy traversal pass
   * their own context to deepCopy instead.
   */
  public AdpReply copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  /**
   * Creates a new instance and then fills it attribute by attribute. The new object starts with
   * every int flag true until deepCopyAttributes overwrites the flags.
   */
  public AdpReply deepCopy(CopyContext context)
  {
    AdpReply copy = new AdpReply();
    deepCopyAttributes(copy, context);

    return copy;
  }


  /**
   * Reference and array attributes go through their AttributeEngine's deepCopy and are cast back
   * to the field type. Int attributes and their flags are assigned directly, since a primitive
   * needs no engine. The method is protected, so a subclass's copy can reuse it for the attributes
   * declared here.
   */
  protected void deepCopyAttributes(final AdpReply copy, CopyContext context)
  {
    // Each cast must match the type engine set up for that attribute in Engine.initialise; a
    // mismatch fails at runtime with ClassCastException.
    copy._rgPublished =
      (StatusYesNo)Engine.instance._rgPublished.deepCopy(_rgPublished, context);
    copy._lastModified =
      (DateTime)Engine.instance._lastModified.deepCopy(_lastModified, context);
    copy._rgUId =
      (RgUId)Engine.instance._rgUId.deepCopy(_rgUId, context);
    copy._regulationId =
      (String)Engine.instance._regulationId.deepCopy(_regulationId, context);
    copy._trafficVolumeId =
      (String)Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
    copy._processStartTime =
      (DateTime)Engine.instance._processStartTime.deepCopy(_processStartTime, context);
    copy._regulationStart =
      (DateTime)Engine.instance._regulationStart.deepCopy(_regulationStart, context);
    copy._regulationEnd =
      (DateTime)Engine.instance._regulationEnd.deepCopy(_regulationEnd, context);
    copy._flightConfirmationFlag =
      (FlightConfirmationFlag)Engine.instance._flightConfirmationFlag.deepCopy(_flightConfirmationFlag, context);
    copy._exemptionFromOthers =
      (StatusYesNo)Engine.instance._exemptionFromOthers.deepCopy(_exemptionFromOthers, context);
    copy._autoLink =
      (StatusYesNo)Engine.instance._autoLink.deepCopy(_autoLink, context);
    // Both the int and its flag are copied, so an unset value stays unset in the copy, and a stale
    // int behind a true flag is carried over as well.
    copy._windowWidth = _windowWidth;
    copy._windowWidthNull = _windowWidthNull;
    copy._sliceWidth = _sliceWidth;
    copy._sliceWidthNull = _sliceWidthNull;
    copy._regulationCategory =
      (RegulationCategory)Engine.instance._regulationCategory.deepCopy(_regulationCategory, context);
    copy._regulationActivity =
      (RegulationActivity)Engine.instance._regulationActivity.deepCopy(_regulationActivity, context);
    copy._regulationDescription =
      (String)Engine.instance._regulationDescription.deepCopy(_regulationDescription, context);
    copy._freeSlotModification =
      (DateTime)Engine.instance._freeSlotModification.deepCopy(_freeSlotModification, context);
    copy._regulationReason =
      (RegulationReason)Engine.instance._regulationReason.deepCopy(_regulationReason, context);
    copy._trafficVolumeDescription =
      (String)Engine.instance._trafficVolumeDescription.deepCopy(_trafficVolumeDescription, context);
    copy._trafficVolumeSetId =
      (String)Engine.instance._trafficVolumeSetId.deepCopy(_trafficVolumeSetId, context);
    copy._minFlightLevel = _minFlightLevel;
    copy._minFlightLevelNull = _minFlightLevelNull;
    copy._maxFlightLevel = _maxFlightLevel;
    copy._maxFlightLevelNull = _maxFlightLevelNull;
    copy._anmDescription =
      (String)Engine.instance._anmDescription.deepCopy(_anmDescription, context);
    copy._flightDelay = _flightDelay;
    copy._flightDelayNull = _flightDelayNull;
    copy._numberOfPeriodEndSlots = _numberOfPeriodEndSlots;
    copy._numberOfPeriodEndSlotsNull = _numberOfPeriodEndSlotsNull;
    copy._sliceOverload = _sliceOverload;
    copy._sliceOverloadNull = _sliceOverloadNull;
    copy._segmentDelay = _segmentDelay;
    copy._segmentDelayNull = _segmentDelayNull;
    copy._unusedSegmentSlot = _unusedSegmentSlot;
    copy._unusedSegmentSlotNull = _unusedSegmentSlotNull;
    copy._overloadSegmentSlot = _overloadSegmentSlot;
    copy._overloadSegmentSlotNull = _overloadSegmentSlotNull;
    copy._timeBandEquity = _timeBandEquity;
    copy._timeBandEquityNull = _timeBandEquityNull;
    copy._publicationStatus =
      (PublicationStatus)Engine.instance._publicationStatus.deepCopy(_publicationStatus, context);
    // Arrays go through their array engine's deepCopy instead of having the reference assigned
    // here.
    copy._subPeriods =
      (AmeSubPeriod[])Engine.instance._subPeriods.deepCopy(_subPeriods, context);
    // The int[] takes the engine path like the object arrays, not the direct assignment used for
    // the single ints.
    copy._timeBands =
      (int[])Engine.instance._timeBands.deepCopy(_timeBands, context);
    copy._allowanceSubPeriods =
      (AmeAllowanceSubPeriod[])Engine.instance._allowanceSubPeriods.deepCopy(_allowanceSubPeriods, context);
    copy._supplSubPeriods =
      (AmeSupplSubPeriod[])Engine.instance._supplSubPeriods.deepCopy(_supplSubPeriods, context);
    copy._linkedRegulations =
      (String[])Engine.instance._linkedRegulations.deepCopy(_linkedRegulations, context);
  }

  /**
   * Diffs against another model object with a new IEM DeltaContext. The result stays null when
   * deltaAttributes yields nothing for a same-typed object.
   */
  public final ClassTypeDelta delta(final ModelObject o)
  {
    return delta(o, new DeltaContext(ExchangeModelType.IEM));
  }

  /**
   * Produces a ClassTypeDelta in one of three shapes: a null delta when o is null, a type-id delta
   * when the types differ, or a list of attribute deltas. It returns null when deltaAttributes
   * returns null.
   */
  public ClassTypeDelta delta(final ModelObject o, DeltaContext context)
  {
    ClassTypeDelta delta = null;

    // The pair of this object and o is the visit key, so the same object diffed against different
    // partners is tracked separately.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

    // A pair seen before in this context returns the stored details instead of being diffed again,
    // which stops cycles in the object graph from recursing.
    if (context.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    }
    else
    {
      // Marked before any attribute is diffed, so nested deltas that lead back to this pair find
      // it already visited.
      context.setVisited(identityPair);

      if (o == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        // Left FALSE and right TRUE record that this side exists and the other side is null.
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(o.typeId()))
      {
        // Different type ids end the comparison: only the two ids are recorded, and no attribute
        // is diffed. Example: an o reporting another id gives a delta whose left is
        // _atfcm_AdpReply and whose right is o's id.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(o.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // The cast is made only after the type ids have matched.
        List<AttributeDelta> attributeDeltaList =
          deltaAttributes((AdpReply)o, context);

        // A null list leaves delta null; a non-null list is copied into an array and wrapped
        // together with this type id.
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          // The array is sized from the list so that toArray fills it in place, keeping the
          // attribute order produced by deltaAttributes.
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }

      // Only non-null results are stored as visit details. For a pair with no delta nothing is
      // stored, though the pair stays marked visited.
      if (delta != null)
      {
        context.setVisitedDetails(identityPair, delta);
      }
    }

    return delta;
  }

  /**
   * Without a class policy, every attribute is diffed with its engine's own algorithm. With a
   * policy, only the attributes the policy contains are diffed, each with the algorithm the policy
   * names. In both cases results are threaded through AttributeEngine.add in field order.
   */
  protected List<AttributeDelta> deltaAttributes(final AdpReply that,
                                                 DeltaContext   context)
  {
    List<AttributeDelta>  deltas = null;
    // The policy is looked up by TYPE_ID, so within this context it applies to every AdpReply
    // diffed.
    ClassDeltaPolicy      classPolicy =
      context.getPolicy(AdpReply.TYPE_ID);

    if (classPolicy == null)
    {
      // The accumulator starts as null, and each add result must be reassigned before the next
      // attribute is diffed.
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._rgPublished.delta(_rgPublished,
                                                               that._rgPublished,
                                                               context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._lastModified.delta(_lastModified,
                                                                that._lastModified,
                                                                context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._rgUId.delta(_rgUId,
                                                         that._rgUId,
                                                         context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationId.delta(_regulationId,
                                                                that._regulationId,
                                                                context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._trafficVolumeId.delta(_trafficVolumeId,
                                                                   that._trafficVolumeId,
                                                                   context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._processStartTime.delta(_processStartTime,
                                                                    that._processStartTime,
                                                                    context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationStart.delta(_regulationStart,
                                                                   that._regulationStart,
                                                                   context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationEnd.delta(_regulationEnd,
                                                                 that._regulationEnd,
                                                                 context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._flightConfirmationFlag.delta(_flightConfirmationFlag,
                                                                          that._flightConfirmationFlag,
                                                                          context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._exemptionFromOthers.delta(_exemptionFromOthers,
                                                                       that._exemptionFromOthers,
                                                                       context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._autoLink.delta(_autoLink,
                                                            that._autoLink,
                                                            context));
      // Int attributes are boxed only when set; an unset side becomes null. Example: with this
      // windowWidth unset and that one set to 15, the call is delta(null, 15), so the engine sees
      // absent versus present and not 0 versus 15.
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._windowWidth.delta(_windowWidthNull ? null : Integer.valueOf(_windowWidth),
                                                               that._windowWidthNull ? null : Integer.valueOf(that._windowWidth),
                                                               context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._sliceWidth.delta(_sliceWidthNull ? null : Integer.valueOf(_sliceWidth),
                                                              that._sliceWidthNull ? null : Integer.valueOf(that._sliceWidth),
                                                              context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationCategory.delta(_regulationCategory,
                                                                      that._regulationCategory,
                                                                      context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationActivity.delta(_regulationActivity,
                                                                      that._regulationActivity,
                                                                      context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationDescription.delta(_regulationDescription,
                                                                         that._regulationDescription,
                                                                         context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._freeSlotModification.delta(_freeSlotModification,
                                                                        that._freeSlotModification,
                                                                        context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._regulationReason.delta(_regulationReason,
                                                                    that._regulationReason,
                                                                    context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription,
                                                                            that._trafficVolumeDescription,
                                                                            context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId,
                                                                      that._trafficVolumeSetId,
                                                                      context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._minFlightLevel.delta(_minFlightLevelNull ? null : Integer.valueOf(_minFlightLevel),
                                                                  that._minFlightLevelNull ? null : Integer.valueOf(that._minFlightLevel),
                                                                  context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._maxFlightLevel.delta(_maxFlightLevelNull ? null : Integer.valueOf(_maxFlightLevel),
                                                                  that._maxFlightLevelNull ? null : Integer.valueOf(that._maxFlightLevel),
                                                                  context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._anmDescription.delta(_anmDescription,
                                                                  that._anmDescription,
                                                                  context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._flightDelay.delta(_flightDelayNull ? null : Integer.valueOf(_flightDelay),
                                                               that._flightDelayNull ? null : Integer.valueOf(that._flightDelay),
                                                               context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._numberOfPeriodEndSlots.delta(_numberOfPeriodEndSlotsNull ? null : Integer.valueOf(_numberOfPeriodEndSlots),
                                                                          that._numberOfPeriodEndSlotsNull ? null : Integer.valueOf(that._numberOfPeriodEndSlots),
                                                                          context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._sliceOverload.delta(_sliceOverloadNull ? null : Integer.valueOf(_sliceOverload),
                                                                 that._sliceOverloadNull ? null : Integer.valueOf(that._sliceOverload),
                                                                 context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._segmentDelay.delta(_segmentDelayNull ? null : Integer.valueOf(_segmentDelay),
                                                                that._segmentDelayNull ? null : Integer.valueOf(that._segmentDelay),
                                                                context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._unusedSegmentSlot.delta(_unusedSegmentSlotNull ? null : Integer.valueOf(_unusedSegmentSlot),
                                                                     that._unusedSegmentSlotNull ? null : Integer.valueOf(that._unusedSegmentSlot),
                                                                     context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._overloadSegmentSlot.delta(_overloadSegmentSlotNull ? null : Integer.valueOf(_overloadSegmentSlot),
                                                                       that._overloadSegmentSlotNull ? null : Integer.valueOf(that._overloadSegmentSlot),
                                                                       context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._timeBandEquity.delta(_timeBandEquityNull ? null : Integer.valueOf(_timeBandEquity),
                                                                  that._timeBandEquityNull ? null : Integer.valueOf(that._timeBandEquity),
                                                                  context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._publicationStatus.delta(_publicationStatus,
                                                                     that._publicationStatus,
                                                                     context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._subPeriods.delta(_subPeriods,
                                                              that._subPeriods,
                                                              context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._timeBands.delta(_timeBands,
                                                             that._timeBands,
                                                             context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._allowanceSubPeriods.delta(_allowanceSubPeriods,
                                                                       that._allowanceSubPeriods,
                                                                       context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._supplSubPeriods.delta(_supplSubPeriods,
                                                                   that._supplSubPeriods,
                                                                   context));
      deltas =
        AttributeEngine.add(deltas,
                            Engine.instance._linkedRegulations.delta(_linkedRegulations,
                                                                     that._linkedRegulations,
                                                                     context));
    }
    else
    {
      // Attributes that the policy leaves out produce no delta at all, even when their values
      // differ.
      if (classPolicy.containsAttribute(Attributes.rgPublished))
      {
        // The algorithm comes from the policy for each attribute, so two attributes of one class
        // can be diffed in different ways.
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.rgPublished);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._rgPublished.delta(_rgPublished,
                                                                 that._rgPublished,
                                                                 algorithm,
                                                                 context));
      }

      if (classPolicy.containsAttribute(Attributes.lastModified))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.lastModified);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._lastModified.delta(_lastModified,
                                                                  that._lastModified,
                                                                  algorithm,
                                                                  context));
      }

      if (classPolicy.containsAttribute(Attributes.rgUId))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.rgUId);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._rgUId.delta(_rgUId,
                                                           that._rgUId,
                                                           algorithm,
                                                           context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationId))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationId.delta(_regulationId,
                                                                  that._regulationId,
                                                                  algorithm,
                                                                  context));
      }

      if (classPolicy.containsAttribute(Attributes.trafficVolumeId))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._trafficVolumeId.delta(_trafficVolumeId,
                                                                     that._trafficVolumeId,
                                                                     algorithm,
                                                                     context));
      }

      if (classPolicy.containsAttribute(Attributes.processStartTime))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.processStartTime);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._processStartTime.delta(_processStartTime,
                                                                      that._processStartTime,
                                                                      algorithm,
                                                                      context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationStart))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationStart);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationStart.delta(_regulationStart,
                                                                     that._regulationStart,
                                                                     algorithm,
                                                                     context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationEnd))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationEnd);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationEnd.delta(_regulationEnd,
                                                                   that._regulationEnd,
                                                                   algorithm,
                                                                   context));
      }

      if (classPolicy.containsAttribute(Attributes.flightConfirmationFlag))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.flightConfirmationFlag);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._flightConfirmationFlag.delta(_flightConfirmationFlag,
                                                                            that._flightConfirmationFlag,
                                                                            algorithm,
                                                                            context));
      }

      if (classPolicy.containsAttribute(Attributes.exemptionFromOthers))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.exemptionFromOthers);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._exemptionFromOthers.delta(_exemptionFromOthers,
                                                                         that._exemptionFromOthers,
                                                                         algorithm,
                                                                         context));
      }

      if (classPolicy.containsAttribute(Attributes.autoLink))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.autoLink);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._autoLink.delta(_autoLink,
                                                              that._autoLink,
                                                              algorithm,
                                                              context));
      }

      if (classPolicy.containsAttribute(Attributes.windowWidth))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.windowWidth);
        // Uses the same set-only boxing as the no-policy branch. A policy changes which attributes
        // are diffed and how, but not how unset ints are handled.
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._windowWidth.delta(_windowWidthNull ? null : Integer.valueOf(_windowWidth),
                                                                 that._windowWidthNull ? null : Integer.valueOf(that._windowWidth),
                                                                 algorithm,
                                                                 context));
      }

      if (classPolicy.containsAttribute(Attributes.sliceWidth))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.sliceWidth);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._sliceWidth.delta(_sliceWidthNull ? null : Integer.valueOf(_sliceWidth),
                                                                that._sliceWidthNull ? null : Integer.valueOf(that._sliceWidth),
                                                                algorithm,
                                                                context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationCategory))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationCategory);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationCategory.delta(_regulationCategory,
                                                                        that._regulationCategory,
                                                                        algorithm,
                                                                        context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationActivity))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationActivity);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationActivity.delta(_regulationActivity,
                                                                        that._regulationActivity,
                                                                        algorithm,
                                                                        context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationDescription))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationDescription);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationDescription.delta(_regulationDescription,
                                                                           that._regulationDescription,
                                                                           algorithm,
                                                                           context));
      }

      if (classPolicy.containsAttribute(Attributes.freeSlotModification))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.freeSlotModification);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._freeSlotModification.delta(_freeSlotModification,
                                                                          that._freeSlotModification,
                                                                          algorithm,
                                                                          context));
      }

      if (classPolicy.containsAttribute(Attributes.regulationReason))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.regulationReason);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._regulationReason.delta(_regulationReason,
                                                                      that._regulationReason,
                                                                      algorithm,
                                                                      context));
      }

      if (classPolicy.containsAttribute(Attributes.trafficVolumeDescription))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeDescription);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription,
                                                                              that._trafficVolumeDescription,
                                                                              algorithm,
                                                                              context));
      }

      if (classPolicy.containsAttribute(Attributes.trafficVolumeSetId))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetId);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId,
                                                                        that._trafficVolumeSetId,
                                                                        algorithm,
                                                                        context));
      }

      if (classPolicy.containsAttribute(Attributes.minFlightLevel))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.minFlightLevel);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._minFlightLevel.delta(_minFlightLevelNull ? null : Integer.valueOf(_minFlightLevel),
                                                                    that._minFlightLevelNull ? null : Integer.valueOf(that._minFlightLevel),
                                                                    algorithm,
                                                                    context));
      }

      if (classPolicy.containsAttribute(Attributes.maxFlightLevel))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.maxFlightLevel);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._maxFlightLevel.delta(_maxFlightLevelNull ? null : Integer.valueOf(_maxFlightLevel),
                                                                    that._maxFlightLevelNull ? null : Integer.valueOf(that._maxFlightLevel),
                                                                    algorithm,
                                                                    context));
      }

      if (classPolicy.containsAttribute(Attributes.anmDescription))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.anmDescription);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._anmDescription.delta(_anmDescription,
                                                                    that._anmDescription,
                                                                    algorithm,
                                                                    context));
      }

      if (classPolicy.containsAttribute(Attributes.flightDelay))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.flightDelay);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._flightDelay.delta(_flightDelayNull ? null : Integer.valueOf(_flightDelay),
                                                                 that._flightDelayNull ? null : Integer.valueOf(that._flightDelay),
                                                                 algorithm,
                                                                 context));
      }

      if (classPolicy.containsAttribute(Attributes.numberOfPeriodEndSlots))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.numberOfPeriodEndSlots);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._numberOfPeriodEndSlots.delta(_numberOfPeriodEndSlotsNull ? null : Integer.valueOf(_numberOfPeriodEndSlots),
                                                                            that._numberOfPeriodEndSlotsNull ? null : Integer.valueOf(that._numberOfPeriodEndSlots),
                                                                            algorithm,
                                                                            context));
      }

      if (classPolicy.containsAttribute(Attributes.sliceOverload))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.sliceOverload);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._sliceOverload.delta(_sliceOverloadNull ? null : Integer.valueOf(_sliceOverload),
                                                                   that._sliceOverloadNull ? null : Integer.valueOf(that._sliceOverload),
                                                                   algorithm,
                                                                   context));
      }

      if (classPolicy.containsAttribute(Attributes.segmentDelay))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.segmentDelay);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._segmentDelay.delta(_segmentDelayNull ? null : Integer.valueOf(_segmentDelay),
                                                                  that._segmentDelayNull ? null : Integer.valueOf(that._segmentDelay),
                                                                  algorithm,
                                                                  context));
      }

      if (classPolicy.containsAttribute(Attributes.unusedSegmentSlot))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.unusedSegmentSlot);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._unusedSegmentSlot.delta(_unusedSegmentSlotNull ? null : Integer.valueOf(_unusedSegmentSlot),
                                                                       that._unusedSegmentSlotNull ? null : Integer.valueOf(that._unusedSegmentSlot),
                                                                       algorithm,
                                                                       context));
      }

      if (classPolicy.containsAttribute(Attributes.overloadSegmentSlot))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.overloadSegmentSlot);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._overloadSegmentSlot.delta(_overloadSegmentSlotNull ? null : Integer.valueOf(_overloadSegmentSlot),
                                                                         that._overloadSegmentSlotNull ? null : Integer.valueOf(that._overloadSegmentSlot),
                                                                         algorithm,
                                                                         context));
      }

      if (classPolicy.containsAttribute(Attributes.timeBandEquity))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.timeBandEquity);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._timeBandEquity.delta(_timeBandEquityNull ? null : Integer.valueOf(_timeBandEquity),
                                                                    that._timeBandEquityNull ? null : Integer.valueOf(that._timeBandEquity),
                                                                    algorithm,
                                                                    context));
      }

      if (classPolicy.containsAttribute(Attributes.publicationStatus))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.publicationStatus);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._publicationStatus.delta(_publicationStatus,
                                                                       that._publicationStatus,
                                                                       algorithm,
                                                                       context));
      }

      if (classPolicy.containsAttribute(Attributes.subPeriods))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriods);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._subPeriods.delta(_subPeriods,
                                                                that._subPeriods,
                                                                algorithm,
                                                                context));
      }

      if (classPolicy.containsAttribute(Attributes.timeBands))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.timeBands);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._timeBands.delta(_timeBands,
                                                               that._timeBands,
                                                               algorithm,
                                                               context));
      }

      if (classPolicy.containsAttribute(Attributes.allowanceSubPeriods))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.allowanceSubPeriods);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._allowanceSubPeriods.delta(_allowanceSubPeriods,
                                                                         that._allowanceSubPeriods,
                                                                         algorithm,
                                                                         context));
      }

      if (classPolicy.containsAttribute(Attributes.supplSubPeriods))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.supplSubPeriods);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._supplSubPeriods.delta(_supplSubPeriods,
                                                                     that._supplSubPeriods,
                                                                     algorithm,
                                                                     context));
      }

      // Last policy check; attributes are appended in the same order as in the no-policy branch.
      if (classPolicy.containsAttribute(Attributes.linkedRegulations))
      {
        TypeDeltaAlgorithm algorithm =
          classPolicy.getTypeDeltaAlgorithm(Attributes.linkedRegulations);
        deltas =
          AttributeEngine.add(deltas,
                              Engine.instance._linkedRegulations.delta(_linkedRegulations,
                                                                       that._linkedRegulations,
                                                                       algorithm,
                                                                       context));
      }
    }

    // Handed back to delta, which wraps a non-null list into the ClassTypeDelta.
    return deltas;
  }

  /**
   * Type id for this class: typeId returns it, delta compares it between the two objects, and
   * deltaAttributes uses it as the policy key.
   */
  public static final String TYPE_ID = "_atfcm_AdpReply";

  /**
   * Reference attributes use null for absence; each one has a matching AttributeEngine field in
   * Engine.
   */
  private StatusYesNo _rgPublished;
  private DateTime _lastModified;
  private RgUId _rgUId;
  private String _regulationId;
  private String _trafficVolumeId;
  private DateTime _processStartTime;
  private DateTime _regulationStart;
  private DateTime _regulationEnd;
  private FlightConfirmationFlag _flightConfirmationFlag;
  private StatusYesNo _exemptionFromOthers;
  private StatusYesNo _autoLink;
  /**
   * Each int attribute is paired with a flag initialised to true, so a new object has every int
   * unset until the matching setter runs.
   */
  private int _windowWidth;
  private boolean _windowWidthNull = true;
  private int _sliceWidth;
  private boolean _sliceWidthNull = true;
  private RegulationCategory _regulationCategory;
  private RegulationActivity _regulationActivity;
  private String _regulationDescription;
  private DateTime _freeSlotModification;
  private RegulationReason _regulationReason;
  private String _trafficVolumeDescription;
  private String _trafficVolumeSetId;
  private int _minFlightLevel;
  private boolean _minFlightLevelNull = true;
  private int _maxFlightLevel;
  private boolean _maxFlightLevelNull = true;
  private String _anmDescription;
  private int _flightDelay;
  private boolean _flightDelayNull = true;
  private int _numberOfPeriodEndSlots;
  private boolean _numberOfPeriodEndSlotsNull = true;
  private int _sliceOverload;
  private boolean _sliceOverloadNull = true;
  private int _segmentDelay;
  private boolean _segmentDelayNull = true;
  private int _unusedSegmentSlot;
  private boolean _unusedSegmentSlotNull = true;
  private int _overloadSegmentSlot;
  private boolean _overloadSegmentSlotNull = true;
  private int _timeBandEquity;
  private boolean _timeBandEquityNull = true;
  private PublicationStatus _publicationStatus;
  /**
   * Array attributes are null until set and are stored by reference.
   */
  private AmeSubPeriod[] _subPeriods;
  private int[] _timeBands;
  private AmeAllowanceSubPeriod[] _allowanceSubPeriods;
  private AmeSupplSubPeriod[] _supplSubPeriods;
  private String[] _linkedRegulations;

  /**
   * Holds one AttributeEngine per attribute, built once in initialise. AdpReply reaches these
   * engines through the static instance for equality, validation, copy and delta.
   */
  public static class Engine extends ClassEngine
  {
    /**
     * Created when Engine is initialized; the two false arguments reach the ClassEngine
     * constructor as isAbstract and isFinal.
     */
    public static final Engine instance = new Engine(AdpReply.class, false, false);

    /**
     * Protected, so the singleton above is the usual way in, while a subclass can still call this
     * constructor.
     */
    protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
    {
      // The raw Class cast passes the wildcard-typed argument to ClassEngine's constructor.
      super((Class)type, isAbstract, isFinal);
    }

    /**
     * Builds every attribute engine in field order. Until this runs, the public AttributeEngine
     * fields below are null, and any AdpReply method that reads them through Engine.instance would
     * fail with NullPointerException.
     */
    protected void initialise()
    {
      // The superclass setup runs first, before any attribute engine is created.
      super.initialise();

      // One set of affecting contexts is shared by all attribute engines.
      HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts;
      TypeEngine                           defaultEngine;
      Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>   contextualEngines;
      Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
      // The two maps are replaced before each attribute, so contextual entries added for one
      // attribute do not reach another; only this set stays common to all.
      affectingContexts = new HashSet<>();
      // Enum-valued attributes get an EnumTypeEngine built over the enum's own Engine singleton.
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      // Each AttributeEngine receives its Attributes constant, the default type engine and the
      // three contextual collections. The maps are empty here, so the default engine is the only
      // engine configured for this attribute.
      _rgPublished =
        new AttributeEngine<Attributes>(Attributes.rgPublished,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // Five attributes use a ClassTypeEngine over DateTime.Engine.instance. Each gets its own new
      // engine object, but all share the same DateTime engine singleton.
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _lastModified =
        new AttributeEngine<Attributes>(Attributes.lastModified,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ClassTypeEngine(RgUId.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _rgUId =
        new AttributeEngine<Attributes>(Attributes.rgUId,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // Id attributes use a TypedefTypeEngine over a named typedef engine; regulationId shares
      // RegulationIdEngine with the elements of linkedRegulations.
      defaultEngine = new TypedefTypeEngine(RegulationIdEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationId =
        new AttributeEngine<Attributes>(Attributes.regulationId,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _trafficVolumeId =
        new AttributeEngine<Attributes>(Attributes.trafficVolumeId,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _processStartTime =
        new AttributeEngine<Attributes>(Attributes.processStartTime,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationStart =
        new AttributeEngine<Attributes>(Attributes.regulationStart,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationEnd =
        new AttributeEngine<Attributes>(Attributes.regulationEnd,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(FlightConfirmationFlag.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _flightConfirmationFlag =
        new AttributeEngine<Attributes>(Attributes.flightConfirmationFlag,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _exemptionFromOthers =
        new AttributeEngine<Attributes>(Attributes.exemptionFromOthers,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(StatusYesNo.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _autoLink =
        new AttributeEngine<Attributes>(Attributes.autoLink,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // windowWidth, sliceWidth, flightDelay, segmentDelay and the elements of timeBands all use
      // TimeElapsedEngine.
      defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _windowWidth =
        new AttributeEngine<Attributes>(Attributes.windowWidth,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _sliceWidth =
        new AttributeEngine<Attributes>(Attributes.sliceWidth,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(RegulationCategory.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationCategory =
        new AttributeEngine<Attributes>(Attributes.regulationCategory,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(RegulationActivity.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationActivity =
        new AttributeEngine<Attributes>(Attributes.regulationActivity,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // regulationDescription, trafficVolumeDescription and anmDescription share
      // VarDescriptionEngine.
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationDescription =
        new AttributeEngine<Attributes>(Attributes.regulationDescription,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _freeSlotModification =
        new AttributeEngine<Attributes>(Attributes.freeSlotModification,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(RegulationReason.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _regulationReason =
        new AttributeEngine<Attributes>(Attributes.regulationReason,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _trafficVolumeDescription =
        new AttributeEngine<Attributes>(Attributes.trafficVolumeDescription,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _trafficVolumeSetId =
        new AttributeEngine<Attributes>(Attributes.trafficVolumeSetId,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // Both flight-level bounds use FlightLevelEngine, each through its own TypedefTypeEngine
      // object.
      defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _minFlightLevel =
        new AttributeEngine<Attributes>(Attributes.minFlightLevel,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(FlightLevelEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _maxFlightLevel =
        new AttributeEngine<Attributes>(Attributes.maxFlightLevel,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(VarDescriptionEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _anmDescription =
        new AttributeEngine<Attributes>(Attributes.anmDescription,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _flightDelay =
        new AttributeEngine<Attributes>(Attributes.flightDelay,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(NumberOfPeriodEndSlotsEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _numberOfPeriodEndSlots =
        new AttributeEngine<Attributes>(Attributes.numberOfPeriodEndSlots,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // sliceOverload is the first of four attributes built on PercentageEngine.
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _sliceOverload =
        new AttributeEngine<Attributes>(Attributes.sliceOverload,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(TimeElapsedEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _segmentDelay =
        new AttributeEngine<Attributes>(Attributes.segmentDelay,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _unusedSegmentSlot =
        new AttributeEngine<Attributes>(Attributes.unusedSegmentSlot,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _overloadSegmentSlot =
        new AttributeEngine<Attributes>(Attributes.overloadSegmentSlot,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new TypedefTypeEngine(PercentageEngine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _timeBandEquity =
        new AttributeEngine<Attributes>(Attributes.timeBandEquity,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new EnumTypeEngine(PublicationStatus.Engine.instance);
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _publicationStatus =
        new AttributeEngine<Attributes>(Attributes.publicationStatus,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // Array attributes get an ArrayTypeEngine whose last argument is the element engine, here a
      // class engine for AmeSubPeriod. The other arguments are the same for all five arrays.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                              new ClassTypeEngine(AmeSubPeriod.Engine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _subPeriods =
        new AttributeEngine<Attributes>(Attributes.subPeriods,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // timeBands is an int[], and its element engine is the TimeElapsedEngine typedef also used
      // by the single time-valued ints.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                              new TypedefTypeEngine(TimeElapsedEngine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _timeBands =
        new AttributeEngine<Attributes>(Attributes.timeBands,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                              new ClassTypeEngine(AmeAllowanceSubPeriod.Engine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _allowanceSubPeriods =
        new AttributeEngine<Attributes>(Attributes.allowanceSubPeriods,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                              new ClassTypeEngine(AmeSupplSubPeriod.Engine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _supplSubPeriods =
        new AttributeEngine<Attributes>(Attributes.supplSubPeriods,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
      // The elements of linkedRegulations are handled by the regulation id typedef engine.
      defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false,
                                              new TypedefTypeEngine(RegulationIdEngine.instance));
      contextualEngines = new HashMap<>();
      contextualOptionality = new HashMap<>();
      _linkedRegulations =
        new AttributeEngine<Attributes>(Attributes.linkedRegulations,
                                        false,
                                        defaultEngine,
                                        contextualEngines,
                                        contextualOptionality,
                                        affectingContexts);
    }

    /**
     * Returns a new AdpReply with every reference attribute null and every int flag true.
     */
    public AdpReply create()
    {
      return new AdpReply();
    }

    /**
     * Public and not final: assigned in initialise, then read directly by AdpReply's methods.
     */
    public AttributeEngine<Attributes> _rgPublished;
    public AttributeEngine<Attributes> _lastModified;
    public AttributeEngine<Attributes> _rgUId;
    public AttributeEngine<Attributes> _regulationId;
    public AttributeEngine<Attributes> _trafficVolumeId;
    public AttributeEngine<Attributes> _processStartTime;
    public AttributeEngine<Attributes> _regulationStart;
    public AttributeEngine<Attributes> _regulationEnd;
    public AttributeEngine<Attributes> _flightConfirmationFlag;
    public AttributeEngine<Attributes> _exemptionFromOthers;
    public AttributeEngine<Attributes> _autoLink;
    public AttributeEngine<Attributes> _windowWidth;
    public AttributeEngine<Attributes> _sliceWidth;
    public AttributeEngine<Attributes> _regulationCategory;
    public AttributeEngine<Attributes> _regulationActivity;
    public AttributeEngine<Attributes> _regulationDescription;
    public AttributeEngine<Attributes> _freeSlotModification;
    public AttributeEngine<Attributes> _regulationReason;
    public AttributeEngine<Attributes> _trafficVolumeDescription;
    public AttributeEngine<Attributes> _trafficVolumeSetId;
    public AttributeEngine<Attributes> _minFlightLevel;
    public AttributeEngine<Attributes> _maxFlightLevel;
    public AttributeEngine<Attributes> _anmDescription;
    public AttributeEngine<Attributes> _flightDelay;
    public AttributeEngine<Attributes> _numberOfPeriodEndSlots;
    public AttributeEngine<Attributes> _sliceOverload;
    public AttributeEngine<Attributes> _segmentDelay;
    public AttributeEngine<Attributes> _unusedSegmentSlot;
    public AttributeEngine<Attributes> _overloadSegmentSlot;
    public AttributeEngine<Attributes> _timeBandEquity;
    public AttributeEngine<Attributes> _publicationStatus;
    public AttributeEngine<Attributes> _subPeriods;
    public AttributeEngine<Attributes> _timeBands;
    public AttributeEngine<Attributes> _allowanceSubPeriods;
    public AttributeEngine<Attributes> _supplSubPeriods;
    public AttributeEngine<Attributes> _linkedRegulations;
  }
}
