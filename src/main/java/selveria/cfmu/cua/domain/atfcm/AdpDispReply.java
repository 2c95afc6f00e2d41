/*
 * Holds one reply record about a regulation and gives it deep equality, deep copy, versioned
 * validation and delta computation. The record has identifiers, start and end times, flags, two
 * optional integer widths, descriptions, arrays of sub-periods and linked regulation ids, and
 * indicators. Each of these operations is handed, attribute by attribute, to the AttributeEngine
 * objects held by the nested Engine singleton, which its initialise method builds. So the member
 * fields, the Attributes constants and the Engine fields must stay in one-to-one step. Validation
 * and delta walks record visited objects, or object pairs, in their context, so shared or cyclic
 * references are processed once per context.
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
 * A new instance starts with every reference attribute null and both widths flagged undefined.
 * Setters store the given references as they are, so arrays passed in, or returned by getters, are
 * the same array objects the caller holds, not copies.
 */
public class AdpDispReply implements ModelClass {

	private static final long serialVersionUID = 1L;
	/**
	 * Returned by typeId and compared in delta to detect an object of a different type. It is also
	 * the key used to look up a ClassDeltaPolicy in deltaAttributes.
	 */
	public static final String TYPE_ID = "_atfcm_AdpDispReply";
	/*---------------------------------------------------------------
	 * Members
	 *-------------------------------------------------------------*/
	private DateTime _lastModified;
	private RgUId _rgUId;
	private String _regulationId;
	private String _trafficVolumeId;
	private DateTime _regulationStart;
	private DateTime _regulationEnd;
	private FlightConfirmationFlag _flightConfirmationFlag;
	private StatusYesNo _exemptionFromOthers;
	private StatusYesNo _autoLink;
	/**
	 * Only meaningful while _windowWidthNull is false, because an int cannot itself be null.
	 */
	private int _windowWidth;
	/**
	 * Starts true, so a new instance reports the width as undefined. setWindowWidth clears the
	 * flag, and setWindowWidthNull sets it again without touching _windowWidth.
	 */
	private boolean _windowWidthNull = true;
	/**
	 * Only meaningful while _sliceWidthNull is false.
	 */
	private int _sliceWidth;
	/**
	 * Starts true like _windowWidthNull, so the slice width is undefined until setSliceWidth is
	 * called.
	 */
	private boolean _sliceWidthNull = true;
	private RegulationActivity _regulationActivity;
	private String _regulationDescription;
	private RegulationReason _regulationReason;
	private String _trafficVolumeDescription;
	private String _trafficVolumeSetId;
	/**
	 * Either array may be null. Copy, equality, validation and delta reach the elements through
	 * the ArrayTypeEngine built for the attribute in Engine.initialise.
	 */
	private AmeSubPeriod[] _subPeriods;
	private AmeSupplSubPeriod[] _supplSubPeriods;
	/**
	 * The elements are typed with the same engine as the single _regulationId attribute.
	 */
	private String[] _linkedRegulations;
	private RegulationDNPIndicators _dnpIndicators;
	
	/*---------------------------------------------------------------
	 * Method implementations of ModelClass interface.
	 *-------------------------------------------------------------*/
	public String typeId()
	{
		return TYPE_ID;
	}

	/**
	 * Returns the instance itself rather than any key built from its attributes.
	 */
	public Object deltaId()
	{
		return this;
	}

	/**
	 * The invoking class is ignored, so every caller gets TYPE_ID.
	 */
	public String typeId(Class<?> invokerClass)
	{
		return typeId();
	}

	/*---------------------------------------------------------------
	 * Setters/Getters
	 *-------------------------------------------------------------*/
	public void setLastModified(DateTime lastModified)
	{
		_lastModified = lastModified;
	}

	public DateTime getLastModified()
	{
		return _lastModified;
	}

	public void setRgUId(RgUId rgUId)
	{
		_rgUId = rgUId;
	}

	public RgUId getRgUId()
	{
		return _rgUId;
	}

	public void setRegulationId(String regulationId)
	{
		_regulationId = regulationId;
	}

	public String getRegulationId()
	{
		return _regulationId;
	}

	public void setTrafficVolumeId(String trafficVolumeId)
	{
		_trafficVolumeId = trafficVolumeId;
	}

	public String getTrafficVolumeId()
	{
		return _trafficVolumeId;
	}

	public void setRegulationStart(DateTime regulationStart)
	{
		_regulationStart = regulationStart;
	}

	public DateTime getRegulationStart()
	{
		return _regulationStart;
	}

	public void setRegulationEnd(DateTime regulationEnd)
	{
		_regulationEnd = regulationEnd;
	}

	public DateTime getRegulationEnd()
	{
		return _regulationEnd;
	}

	public void setFlightConfirmationFlag(
			FlightConfirmationFlag flightConfirmationFlag)
	{
		_flightConfirmationFlag = flightConfirmationFlag;
	}

	public FlightConfirmationFlag getFlightConfirmationFlag()
	{
		return _flightConfirmationFlag;
	}

	public void setExemptionFromOthers(StatusYesNo exemptionFromOthers)
	{
		_exemptionFromOthers = exemptionFromOthers;
	}

	public StatusYesNo getExemptionFromOthers()
	{
		return _exemptionFromOthers;
	}

	public void setAutoLink(StatusYesNo autoLink)
	{
		_autoLink = autoLink;
	}

	public StatusYesNo getAutoLink()
	{
		return _autoLink;
	}

	/**
	 * Storing a value also marks it defined, so setWindowWidth(0) makes getWindowWidth return 0
	 * rather than throw.
	 */
	public void setWindowWidth(int windowWidth)
	{
		_windowWidth = windowWidth;
		_windowWidthNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException naming windowWidth while the null flag is set. A new
	 * instance is in that state until setWindowWidth is called, so callers that may see an unset
	 * width should test isWindowWidthNull first.
	 */
	public int getWindowWidth()
	{
		if (_windowWidthNull)
		{
			throw new UndefinedPrimitiveFieldException("windowWidth");
		}
		return _windowWidth;
	}

	/**
	 * The previous int stays in _windowWidth but is hidden behind the flag. The getter throws
	 * again, and delta passes null in place of the stale value.
	 */
	public void setWindowWidthNull()
	{
		_windowWidthNull = true;
	}

	public boolean isWindowWidthNull()
	{
		return _windowWidthNull;
	}

	/**
	 * Like setWindowWidth, storing the value also clears the null flag, so zero is a valid defined
	 * width.
	 */
	public void setSliceWidth(int sliceWidth)
	{
		_sliceWidth = sliceWidth;
		_sliceWidthNull = false;
	}

	/**
	 * Throws UndefinedPrimitiveFieldException naming sliceWidth until a value has been set, or
	 * after setSliceWidthNull.
	 */
	public int getSliceWidth()
	{
		if (_sliceWidthNull)
		{
			throw new UndefinedPrimitiveFieldException("sliceWidth");
		}
		return _sliceWidth;
	}

	/**
	 * Leaves the stored int in place. Only the flag decides whether the width counts as defined.
	 */
	public void setSliceWidthNull()
	{
		_sliceWidthNull = true;
	}

	public boolean isSliceWidthNull()
	{
		return _sliceWidthNull;
	}

	public void setRegulationActivity(RegulationActivity regulationActivity)
	{
		_regulationActivity = regulationActivity;
	}

	public RegulationActivity getRegulationActivity()
	{
		return _regulationActivity;
	}

	public void setRegulationDescription(String regulationDescription)
	{
		_regulationDescription = regulationDescription;
	}

	public String getRegulationDescription()
	{
		return _regulationDescription;
	}

	public void setRegulationReason(RegulationReason regulationReason)
	{
		_regulationReason = regulationReason;
	}

	public RegulationReason getRegulationReason()
	{
		return _regulationReason;
	}

	public void setTrafficVolumeDescription(String trafficVolumeDescription)
	{
		_trafficVolumeDescription = trafficVolumeDescription;
	}

	public String getTrafficVolumeDescription()
	{
		return _trafficVolumeDescription;
	}

	public void setTrafficVolumeSetId(String trafficVolumeSetId)
	{
		_trafficVolumeSetId = trafficVolumeSetId;
	}

	public String getTrafficVolumeSetId()
	{
		return _trafficVolumeSetId;
	}

	/**
	 * The caller's array reference is kept as is, so later changes to that array show through this
	 * object and through its getter.
	 */
	public void setSubPeriods(AmeSubPeriod[] subPeriods)
	{
		_subPeriods = subPeriods;
	}

	/**
	 * Returns the internal array itself, so writes into the returned array change this object.
	 */
	public AmeSubPeriod[] getSubPeriods()
	{
		return _subPeriods;
	}

	public void setSupplSubPeriods(AmeSupplSubPeriod[] supplSubPeriods)
	{
		_supplSubPeriods = supplSubPeriods;
	}

	public AmeSupplSubPeriod[] getSupplSubPeriods()
	{
		return _supplSubPeriods;
	}

	/**
	 * Stored by reference like the sub-period arrays. A null array and an empty array are
	 * different values.
	 */
	public void setLinkedRegulations(String[] linkedRegulations)
	{
		_linkedRegulations = linkedRegulations;
	}

	public String[] getLinkedRegulations()
	{
		return _linkedRegulations;
	}

	public void setDnpIndicators(RegulationDNPIndicators dnpIndicators)
	{
		_dnpIndicators = dnpIndicators;
	}

	public RegulationDNPIndicators getDnpIndicators()
	{
		return _dnpIndicators;
	}


	/*---------------------------------------------------------------
	 * Methods
	 *-------------------------------------------------------------*/
	@Override
	public int hashCode()
	{
		// Every instance hashes to 0, whatever its attributes. This keeps hashCode consistent with
		// the deep equals below, since equal objects always share a code. Hash-based collections
		// therefore tell instances apart only through equals.
		int code;
		code = 0;
		return code;
	}

	/**
	 * Compares the current instance with anObject. True is returned if and only if the
	 * argument has the same type id and contains the same state as the current instance.
	 *
	 * @param anObject with which to compare the current instance.
	 *
	 * @return true if the two objects have the same type and state. Returns false otherwise.
	 *
	 * @see #deepEquals(selveria.cfmu.common.em.ComplexModelObject, 
	 *                  selveria.cfmu.common.em.engine.EqualsContext)
	 */
	@Override
	public final boolean equals(Object anObject)
	{
		// Any ComplexModelObject goes to deepEquals with a new IEM equals context. deepEquals
		// answers true only for this same instance or another AdpDispReply whose attributes all
		// match. Anything that is not a ComplexModelObject, null included, gives false.
		if (anObject instanceof ComplexModelObject)
		{
			return deepEquals((ComplexModelObject) anObject,
							  new EqualsContext(ExchangeModelType.IEM));
		}
		else
		{
			return false;
		}
	}

    /**
     * NM version 24.0.0, used by the validate overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

	/**
	 * Validate the current instance relative to the current NM version. 
     * For more information see {@link NMVersion} and {@link #CURRENT_VERSION}. 
     * This method is identical to {@link #validate(String, NMVersion)} with
     * the version parameter being equal to {@link #CURRENT_VERSION}.
	 *
	 * @see #validate(String, NMVersion)
	 * @see NMVersion
	 * @see #CURRENT_VERSION
	 * 
	 * @param role is the role whose validation is required.
	 *
	 * @return the error object containing any errors found, null if no errors found.
	 */
	public final ClassTypeValidationError validate(String role)
	{
		return validate(role, CURRENT_VERSION);
	}

	/**
	 * Validate the current instance relative to a specified version
	 * and role.
	 *
	 * @see #validate(selveria.cfmu.common.em.engine.ValidateContext, 
	 *                selveria.cfmu.cua.NMVersion)
	 * @see NMVersion
	 * 
	 * @param role is the role whose validation is required.
	 * @param version is the NM version against which to validate the current instance.
	 *
	 * @return the error object containing any errors found, null if no errors found.
	 */
	public final ClassTypeValidationError validate(String role,
				  								   NMVersion version)
	{
		// A new IEM ValidateContext is built for each call, with the default validation context
		// and the given role. Visited records from an earlier call are therefore not reused.
		return validate(new ValidateContext(ExchangeModelType.IEM,
											ValidationContext.DEFAULT, role),
						version);
	}

	/**
	 * Validate the current instance relative to the current NM version.
     * For more information see {@link NMVersion} and {@link #CURRENT_VERSION}.
	 *
	 * @see #validate(selveria.cfmu.common.em.engine.ValidateContext, 
	 *                selveria.cfmu.cua.NMVersion)
	 * @see NMVersion
	 * @see #CURRENT_VERSION
	 * 
	 * @param context is the validation context within which the validation is performed.
	 *
	 * @return the error object containing any errors found, null if no errors found.
	 */
    public ClassTypeValidationError validate(ValidateContext context)
    {
        // Use this overload when validating as part of a larger walk, so that the caller's
        // context, with its visited records, is shared.
        return validate(context, CURRENT_VERSION);
    }

	/**
	 * Generates the difference between the current and passed in object which is the state
	 * of the current instance relative to the passed in Object.
	 *
	 * @see #delta(selveria.cfmu.common.em.ModelObject, 
	 *             selveria.cfmu.common.em.engine.DeltaContext)
	 * 
	 * @param anObject is the other object against which the difference is generated.
	 *
	 * @return the difference between the two objects.
	 */
	public final ClassTypeDelta delta(ModelObject anObject)
	{
		// A new IEM DeltaContext is built on each call, so visited pairs from earlier calls do not
		// carry over.
		return delta(anObject, new DeltaContext(ExchangeModelType.IEM));
	}

	public AdpDispReply copy()
	{
		// Starts a deep copy with a new IEM copy context, so each call copies the whole attribute
		// graph afresh.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	/**
	 * First tests identity. For another AdpDispReply it then compares each attribute through its
	 * engine, in declaration order, and && stops at the first attribute that differs. An object of
	 * any other class is never equal, because equals stays false when the instanceof test fails.
	 */
	public boolean deepEquals(ComplexModelObject anObject,
							  EqualsContext context)
	{
		boolean equals;

		// An instance always equals itself without touching the engines, which also ends any
		// self-reference immediately.
		equals = this == anObject;

		if (!equals && anObject instanceof AdpDispReply)
		{
			AdpDispReply that = (AdpDispReply) anObject;

			// The same context is handed to every attribute engine, so nested objects compared
			// along the way share it.
			equals = Engine.instance._lastModified.deepEquals(_lastModified, that._lastModified, context) &&
					 Engine.instance._rgUId.deepEquals(_rgUId, that._rgUId, context) &&
					 Engine.instance._regulationId.deepEquals(_regulationId, that._regulationId, context) &&
					 Engine.instance._trafficVolumeId.deepEquals(_trafficVolumeId, that._trafficVolumeId, context) &&
					 Engine.instance._regulationStart.deepEquals(_regulationStart, that._regulationStart, context) &&
					 Engine.instance._regulationEnd.deepEquals(_regulationEnd, that._regulationEnd, context) &&
					 Engine.instance._flightConfirmationFlag.deepEquals(_flightConfirmationFlag, that._flightConfirmationFlag, context) &&
					 Engine.instance._exemptionFromOthers.deepEquals(_exemptionFromOthers, that._exemptionFromOthers, context) &&
					 Engine.instance._autoLink.deepEquals(_autoLink, that._autoLink, context) &&
					 Engine.instance._windowWidth.deepEquals(_windowWidth, _windowWidthNull, that._windowWidth, that._windowWidthNull, context) &&
					 Engine.instance._sliceWidth.deepEquals(_sliceWidth, _sliceWidthNull, that._sliceWidth, that._sliceWidthNull, context) &&
					 Engine.instance._regulationActivity.deepEquals(_regulationActivity, that._regulationActivity, context) &&
					 Engine.instance._regulationDescription.deepEquals(_regulationDescription, that._regulationDescription, context) &&
					 Engine.instance._regulationReason.deepEquals(_regulationReason, that._regulationReason, context) &&
					 Engine.instance._trafficVolumeDescription.deepEquals(_trafficVolumeDescription, that._trafficVolumeDescription, context) &&
					 Engine.instance._trafficVolumeSetId.deepEquals(_trafficVolumeSetId, that._trafficVolumeSetId, context) &&
					 Engine.instance._subPeriods.deepEquals(_subPeriods, that._subPeriods, context) &&
					 Engine.instance._supplSubPeriods.deepEquals(_supplSubPeriods, that._supplSubPeriods, context) &&
					 Engine.instance._linkedRegulations.deepEquals(_linkedRegulations, that._linkedRegulations, context) &&
					 Engine.instance._dnpIndicators.deepEquals(_dnpIndicators, that._dnpIndicators, context);
		}
		return equals;
	}

	public ClassTypeValidationError validate(ValidateContext context,
											 NMVersion version)
	{
		ClassTypeValidationError result;

		// A context that has already seen this instance gets back the result stored for it,
		// instead of validating again. This stops shared or cyclic references from being validated
		// twice in one walk.
		if (context.wasVisited(this))
		{
			result = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else
		{
			// The instance is marked visited before validateClass runs. A reference back to this
			// object met during attribute validation then takes the visited branch instead of
			// recursing without end.
			context.setVisited(this);

			result = validateClass(context, version);

			// The result is stored even when it is null, meaning no errors were found, so later
			// visits in the same context skip the work.
			context.setVisitedDetails(this, result);
		}
		return result;
	}

	/**
	 * Builds a class-level error only when the version is unsupported, then combines it with the
	 * attribute errors through ClassTypeEngine.add under this class's type id. Here isSupportedBy
	 * returns true for every version, so result stays null unless a subclass overrides
	 * isSupportedBy. The class is not final and this method is protected.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,
													 NMVersion version)
	{
		ClassTypeValidationError result;
		result = null;
		// Check if the class itself is supported by the version.
		if (!isSupportedBy(version))
		{
			result = new ClassTypeValidationError();
			result.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList =
                                       validateAttributes(context, version);
		// This class contributes no element-level errors and no keyed validation errors, so both
		// are passed to ClassTypeEngine.add as null.
		String[] emElementErrorsStr = null;
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(),
								   result,
								   attributeValidationErrorList,
								   emElementErrorsStr,
								   validationErrorsStr);
	}

	/**
	 * Validates all twenty attributes in turn. Unlike deepEquals nothing stops early, so every
	 * attribute's outcome is offered to the running list.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
															  NMVersion version)
	{
		List<AttributeValidationError> result;

		result = null;

		// result starts as null. Each AttributeEngine.add call receives it along with one
		// attribute's validation outcome, and its return value becomes the new running list.
		result = AttributeEngine.add(result,
			 						 Engine.instance._lastModified.validate(_lastModified, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._rgUId.validate(_rgUId, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationId.validate(_regulationId, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._trafficVolumeId.validate(_trafficVolumeId, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationStart.validate(_regulationStart, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationEnd.validate(_regulationEnd, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._flightConfirmationFlag.validate(_flightConfirmationFlag, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._exemptionFromOthers.validate(_exemptionFromOthers, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._autoLink.validate(_autoLink, context, version));
		// Both widths pass their null flags with their values, so the engine knows whether each
		// width is defined.
		result = AttributeEngine.add(result,
			 						 Engine.instance._windowWidth.validate(_windowWidth, _windowWidthNull, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._sliceWidth.validate(_sliceWidth, _sliceWidthNull, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationActivity.validate(_regulationActivity, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationDescription.validate(_regulationDescription, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._regulationReason.validate(_regulationReason, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._trafficVolumeDescription.validate(_trafficVolumeDescription, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._trafficVolumeSetId.validate(_trafficVolumeSetId, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._subPeriods.validate(_subPeriods, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._supplSubPeriods.validate(_supplSubPeriods, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._linkedRegulations.validate(_linkedRegulations, context, version));
		result = AttributeEngine.add(result,
			 						 Engine.instance._dnpIndicators.validate(_dnpIndicators, context, version));

		return result;
	}

	/**
	 * Creates an empty instance and fills it through deepCopyAttributes. That method is protected,
	 * so a subclass can extend the copy with its own fields.
	 */
	@SuppressWarnings("unchecked")
	public AdpDispReply deepCopy(CopyContext context)
	{
		AdpDispReply result = new AdpDispReply();

		deepCopyAttributes(result, context);

		return result;
	}

	/**
	 * Each reference attribute is copied by its engine and cast back to the field's type. The one
	 * context is passed to all of these calls for the whole copy.
	 */
	protected void deepCopyAttributes(AdpDispReply result,
									  CopyContext context)
	{
		result._lastModified = (DateTime) Engine.instance._lastModified.deepCopy(_lastModified, context);
		result._rgUId = (RgUId) Engine.instance._rgUId.deepCopy(_rgUId, context);
		result._regulationId = (String) Engine.instance._regulationId.deepCopy(_regulationId, context);
		result._trafficVolumeId = (String) Engine.instance._trafficVolumeId.deepCopy(_trafficVolumeId, context);
		result._regulationStart = (DateTime) Engine.instance._regulationStart.deepCopy(_regulationStart, context);
		result._regulationEnd = (DateTime) Engine.instance._regulationEnd.deepCopy(_regulationEnd, context);
		result._flightConfirmationFlag = (FlightConfirmationFlag) Engine.instance._flightConfirmationFlag.deepCopy(_flightConfirmationFlag, context);
		result._exemptionFromOthers = (StatusYesNo) Engine.instance._exemptionFromOthers.deepCopy(_exemptionFromOthers, context);
		result._autoLink = (StatusYesNo) Engine.instance._autoLink.deepCopy(_autoLink, context);
		// The widths are copied as plain values together with their null flags. An undefined width
		// therefore stays undefined in the copy, rather than turning into a defined stale value.
		result._windowWidth = _windowWidth;
		result._windowWidthNull = _windowWidthNull;
		result._sliceWidth = _sliceWidth;
		result._sliceWidthNull = _sliceWidthNull;
		result._regulationActivity = (RegulationActivity) Engine.instance._regulationActivity.deepCopy(_regulationActivity, context);
		result._regulationDescription = (String) Engine.instance._regulationDescription.deepCopy(_regulationDescription, context);
		result._regulationReason = (RegulationReason) Engine.instance._regulationReason.deepCopy(_regulationReason, context);
		result._trafficVolumeDescription = (String) Engine.instance._trafficVolumeDescription.deepCopy(_trafficVolumeDescription, context);
		result._trafficVolumeSetId = (String) Engine.instance._trafficVolumeSetId.deepCopy(_trafficVolumeSetId, context);
		result._subPeriods = (AmeSubPeriod[]) Engine.instance._subPeriods.deepCopy(_subPeriods, context);
		result._supplSubPeriods = (AmeSupplSubPeriod[]) Engine.instance._supplSubPeriods.deepCopy(_supplSubPeriods, context);
		result._linkedRegulations = (String[]) Engine.instance._linkedRegulations.deepCopy(_linkedRegulations, context);
		result._dnpIndicators = (RegulationDNPIndicators) Engine.instance._dnpIndicators.deepCopy(_dnpIndicators, context);
	}

	/**
	 * Returns null when the two objects show no difference. Otherwise it returns a delta
	 * describing a null other side, a type mismatch, or the list of attribute differences. The
	 * DeltaContext records pairs already handled, so shared or cyclic structures are compared once
	 * per context.
	 */
	public ClassTypeDelta delta(ModelObject anObject,
								DeltaContext context)
	{
		ClassTypeDelta result;
		IdentityPair<ModelObject> identityPair;

		result = null;
		// The visited key is the pair of this instance and the other object, so the same instance
		// compared against different objects is handled separately.
		identityPair = new IdentityPair<ModelObject>(this, anObject);
		// A pair already recorded in this context returns the details stored for it instead of
		// being compared again.
		if (context.wasVisited(identityPair))
		{
			result = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else
		{
			// The pair is marked before any attribute is compared, so a cycle that leads back to
			// the same pair does not recurse endlessly.
			context.setVisited(identityPair);

			if (anObject == null)
			{
				// A null other side gives a delta whose null flag is false on the left, because
				// this object exists, and true on the right.
				result = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				result.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(anObject.typeId()))
			{
				// When the type ids differ, no attributes are compared. The delta holds only the
				// two ids, with TYPE_ID on the left and the other object's id on the right.
				result = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(anObject.typeId());
				result.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// The cast relies on the matching type id checked just above.
				AdpDispReply that = (AdpDispReply) anObject;

			List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
			// A null list means no attribute produced a delta. result then stays null, so equal
			// objects give a null return.
			if (attributeDeltaList != null)
			{
				result = new ClassTypeDelta();

				result.setTypeId(typeId());

				// The list is copied into an array of exactly its size, keeping its order.
				AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
				attributeDeltaList.toArray(attributeDeltas);
				result.setAttributeDeltas(attributeDeltas);
			}
		}
			// Only non-null results are stored. A pair that showed no difference is marked visited
			// but has no details recorded for it.
			if (result != null)
			{
				context.setVisitedDetails(identityPair, result);
			}
		}
		return result;
	}

	/**
	 * Looks up a ClassDeltaPolicy for TYPE_ID in the context. Without one, every attribute is
	 * compared with its engine's default delta. With one, only the attributes the policy lists are
	 * compared, each with the TypeDeltaAlgorithm the policy gives for it. result starts null and
	 * is replaced by each AttributeEngine.add return value.
	 */
	protected List<AttributeDelta> deltaAttributes(AdpDispReply that,
												   DeltaContext context)
	{
		List<AttributeDelta> result;

		result = null;

		ClassDeltaPolicy classPolicy =
			context.getPolicy(TYPE_ID);

		if (classPolicy == null)
		{
			result = AttributeEngine.add(result,
										 Engine.instance._lastModified.delta(_lastModified, that._lastModified, context));
			result = AttributeEngine.add(result,
										 Engine.instance._rgUId.delta(_rgUId, that._rgUId, context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationId.delta(_regulationId, that._regulationId, context));
			result = AttributeEngine.add(result,
										 Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationStart.delta(_regulationStart, that._regulationStart, context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationEnd.delta(_regulationEnd, that._regulationEnd, context));
			result = AttributeEngine.add(result,
										 Engine.instance._flightConfirmationFlag.delta(_flightConfirmationFlag, that._flightConfirmationFlag, context));
			result = AttributeEngine.add(result,
										 Engine.instance._exemptionFromOthers.delta(_exemptionFromOthers, that._exemptionFromOthers, context));
			result = AttributeEngine.add(result,
										 Engine.instance._autoLink.delta(_autoLink, that._autoLink, context));
			// Undefined widths are passed as null and defined ones are boxed. For example, with
			// this width set to 15 and the other's undefined, the engine receives Integer 15 and
			// null. A stale int behind a set null flag is never seen.
			result = AttributeEngine.add(result,
										 Engine.instance._windowWidth.delta(_windowWidthNull ? null : Integer.valueOf(_windowWidth), that._windowWidthNull ? null
		: Integer.valueOf(that._windowWidth), context));
			result = AttributeEngine.add(result,
										 Engine.instance._sliceWidth.delta(_sliceWidthNull ? null : Integer.valueOf(_sliceWidth), that._sliceWidthNull ? null
		: Integer.valueOf(that._sliceWidth), context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationActivity.delta(_regulationActivity, that._regulationActivity, context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationDescription.delta(_regulationDescription, that._regulationDescription, context));
			result = AttributeEngine.add(result,
										 Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, context));
			result = AttributeEngine.add(result,
										 Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription, that._trafficVolumeDescription, context));
			result = AttributeEngine.add(result,
										 Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, context));
			result = AttributeEngine.add(result,
										 Engine.instance._subPeriods.delta(_subPeriods, that._subPeriods, context));
			result = AttributeEngine.add(result,
										 Engine.instance._supplSubPeriods.delta(_supplSubPeriods, that._supplSubPeriods, context));
			result = AttributeEngine.add(result,
										 Engine.instance._linkedRegulations.delta(_linkedRegulations, that._linkedRegulations, context));
			result = AttributeEngine.add(result,
										 Engine.instance._dnpIndicators.delta(_dnpIndicators, that._dnpIndicators, context));
		}
		else
		{
			// An attribute missing from the policy is skipped entirely, so it contributes nothing
			// even when its two values differ.
			if (classPolicy.containsAttribute(Attributes.lastModified))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.lastModified);
				result = AttributeEngine.add(result,
											 Engine.instance._lastModified.delta(_lastModified, that._lastModified, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.rgUId))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.rgUId);
				result = AttributeEngine.add(result,
											 Engine.instance._rgUId.delta(_rgUId, that._rgUId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationId))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationId);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationId.delta(_regulationId, that._regulationId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumeId))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeId);
				result = AttributeEngine.add(result,
											 Engine.instance._trafficVolumeId.delta(_trafficVolumeId, that._trafficVolumeId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationStart))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationStart);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationStart.delta(_regulationStart, that._regulationStart, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationEnd))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationEnd);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationEnd.delta(_regulationEnd, that._regulationEnd, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.flightConfirmationFlag))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.flightConfirmationFlag);
				result = AttributeEngine.add(result,
											 Engine.instance._flightConfirmationFlag.delta(_flightConfirmationFlag, that._flightConfirmationFlag, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.exemptionFromOthers))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.exemptionFromOthers);
				result = AttributeEngine.add(result,
											 Engine.instance._exemptionFromOthers.delta(_exemptionFromOthers, that._exemptionFromOthers, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.autoLink))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.autoLink);
				result = AttributeEngine.add(result,
											 Engine.instance._autoLink.delta(_autoLink, that._autoLink, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.windowWidth))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.windowWidth);
				// The same null-or-boxed handling as in the branch without a policy, with the
				// policy's algorithm passed as an extra argument.
				result = AttributeEngine.add(result,
											 Engine.instance._windowWidth.delta(_windowWidthNull ? null : Integer.valueOf(_windowWidth), that._windowWidthNull ? null
		: Integer.valueOf(that._windowWidth), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.sliceWidth))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.sliceWidth);
				result = AttributeEngine.add(result,
											 Engine.instance._sliceWidth.delta(_sliceWidthNull ? null : Integer.valueOf(_sliceWidth), that._sliceWidthNull ? null
		: Integer.valueOf(that._sliceWidth), algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationActivity))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationActivity);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationActivity.delta(_regulationActivity, that._regulationActivity, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationDescription))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationDescription);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationDescription.delta(_regulationDescription, that._regulationDescription, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.regulationReason))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.regulationReason);
				result = AttributeEngine.add(result,
											 Engine.instance._regulationReason.delta(_regulationReason, that._regulationReason, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumeDescription))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeDescription);
				result = AttributeEngine.add(result,
											 Engine.instance._trafficVolumeDescription.delta(_trafficVolumeDescription, that._trafficVolumeDescription, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.trafficVolumeSetId))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumeSetId);
				result = AttributeEngine.add(result,
											 Engine.instance._trafficVolumeSetId.delta(_trafficVolumeSetId, that._trafficVolumeSetId, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.subPeriods))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.subPeriods);
				result = AttributeEngine.add(result,
											 Engine.instance._subPeriods.delta(_subPeriods, that._subPeriods, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.supplSubPeriods))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.supplSubPeriods);
				result = AttributeEngine.add(result,
											 Engine.instance._supplSubPeriods.delta(_supplSubPeriods, that._supplSubPeriods, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.linkedRegulations))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.linkedRegulations);
				result = AttributeEngine.add(result,
											 Engine.instance._linkedRegulations.delta(_linkedRegulations, that._linkedRegulations, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.dnpIndicators))
			{
				TypeDeltaAlgorithm algorithm =
					classPolicy.getTypeDeltaAlgorithm(Attributes.dnpIndicators);
				result = AttributeEngine.add(result,
											 Engine.instance._dnpIndicators.delta(_dnpIndicators, that._dnpIndicators, algorithm, context));
			}
		}
		return result;
	}


	/**
	 * Names each attribute once, in the same order as the fields. The constants label the
	 * attribute engines and are the keys a ClassDeltaPolicy is queried with. A new field needs a
	 * constant here, an Engine field, setup in initialise, and a step in each walk above.
	 */
	public static enum Attributes implements Versioned
	{
		lastModified,
		rgUId,
		regulationId,
		trafficVolumeId,
		regulationStart,
		regulationEnd,
		flightConfirmationFlag,
		exemptionFromOthers,
		autoLink,
		windowWidth,
		sliceWidth,
		regulationActivity,
		regulationDescription,
		regulationReason,
		trafficVolumeDescription,
		trafficVolumeSetId,
		subPeriods,
		supplSubPeriods,
		linkedRegulations,
		dnpIndicators;

		/**
		 * Every attribute is reported as supported by any version; the argument is never read.
		 */
		public boolean isSupportedBy(NMVersion version)
		{
			boolean result = true;
			return result;
		}
	}


	/**
	 * Returns true for every version without reading the argument, so validateClass never adds an
	 * unsupported-version error for this class.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		boolean result = true;
		return result;
	}


	/**
	 * Holds one AttributeEngine per attribute of AdpDispReply. Its shared instance is what every
	 * equality, copy, validation and delta step above calls through.
	 */
	public static class Engine extends ClassEngine
	{

		/**
		 * Created when Engine is first initialised, with isAbstract and isFinal both false. The
		 * attribute engine fields are assigned only in initialise, so they are null until it has
		 * run.
		 */
		public final static Engine instance =
			new Engine(AdpDispReply.class, false, false);

		/**
		 * Each field pairs an Attributes constant with the type engine for that attribute, and is
		 * named after the AdpDispReply field it serves.
		 */
		public AttributeEngine<Attributes> _lastModified;
		public AttributeEngine<Attributes> _rgUId;
		public AttributeEngine<Attributes> _regulationId;
		public AttributeEngine<Attributes> _trafficVolumeId;
		public AttributeEngine<Attributes> _regulationStart;
		public AttributeEngine<Attributes> _regulationEnd;
		public AttributeEngine<Attributes> _flightConfirmationFlag;
		public AttributeEngine<Attributes> _exemptionFromOthers;
		public AttributeEngine<Attributes> _autoLink;
		public AttributeEngine<Attributes> _windowWidth;
		public AttributeEngine<Attributes> _sliceWidth;
		public AttributeEngine<Attributes> _regulationActivity;
		public AttributeEngine<Attributes> _regulationDescription;
		public AttributeEngine<Attributes> _regulationReason;
		public AttributeEngine<Attributes> _trafficVolumeDescription;
		public AttributeEngine<Attributes> _trafficVolumeSetId;
		public AttributeEngine<Attributes> _subPeriods;
		public AttributeEngine<Attributes> _supplSubPeriods;
		public AttributeEngine<Attributes> _linkedRegulations;
		public AttributeEngine<Attributes> _dnpIndicators;
		/*---------------------------------------------------------------
		 * Constructor(s)
		 *-------------------------------------------------------------*/
		protected Engine(Class<?> type, boolean isAbstract,
						 boolean isFinal)
		{
			// The argument is cast to the raw Class type before it reaches the ClassEngine
			// constructor.
			super((Class) type, isAbstract, isFinal);
		}

		/*---------------------------------------------------------------
		 * Methods
		 *-------------------------------------------------------------*/
		protected void initialise()
		{
			// Superclass setup runs before any attribute engine is built.
			super.initialise();

			TypeEngine engine;
			HashSet<selveria.cfmu.common.em.engine.ValidationContext> cs;
			TypeEngine local;
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> cem;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> aop;

			// Affecting contexts are shared by all attribute engines.
			cs = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			///////////////////////////////////////////////////////////////////////////
			// lastModified
			///////////////////////////////////////////////////////////////////////////
			engine = new ClassTypeEngine(DateTime.Engine.instance);
			// Each attribute gets its own new maps for context-specific engines and attribute
			// presence. No entries are put into either map here, and the second constructor
			// argument is false for every attribute in this class.
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_lastModified = new AttributeEngine<Attributes>(Attributes.lastModified,
															false,
															engine,
															cem,
															aop,
															cs);
			//////////////////////////////////////////////////////////////////////////
			// rgUId
			///////////////////////////////////////////////////////////////////////////
			engine = new ClassTypeEngine(RgUId.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_rgUId = new AttributeEngine<Attributes>(Attributes.rgUId,
													 false,
													 engine,
													 cem,
													 aop,
													 cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationId
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(RegulationIdEngine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationId = new AttributeEngine<Attributes>(Attributes.regulationId,
															false,
															engine,
															cem,
															aop,
															cs);
			//////////////////////////////////////////////////////////////////////////
			// trafficVolumeId
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(TrafficVolumeIdEngine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_trafficVolumeId = new AttributeEngine<Attributes>(Attributes.trafficVolumeId,
															   false,
															   engine,
															   cem,
															   aop,
															   cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationStart
			///////////////////////////////////////////////////////////////////////////
			engine = new ClassTypeEngine(DateTime.Engine.instance);
			// regulationStart, regulationEnd and lastModified each wrap the same DateTime engine
			// in their own new ClassTypeEngine.
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationStart = new AttributeEngine<Attributes>(Attributes.regulationStart,
															   false,
															   engine,
															   cem,
															   aop,
															   cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationEnd
			///////////////////////////////////////////////////////////////////////////
			engine = new ClassTypeEngine(DateTime.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationEnd = new AttributeEngine<Attributes>(Attributes.regulationEnd,
															 false,
															 engine,
															 cem,
															 aop,
															 cs);
			//////////////////////////////////////////////////////////////////////////
			// flightConfirmationFlag
			///////////////////////////////////////////////////////////////////////////
			engine = new EnumTypeEngine(FlightConfirmationFlag.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_flightConfirmationFlag = new AttributeEngine<Attributes>(Attributes.flightConfirmationFlag,
																	  false,
																	  engine,
																	  cem,
																	  aop,
																	  cs);
			//////////////////////////////////////////////////////////////////////////
			// exemptionFromOthers
			///////////////////////////////////////////////////////////////////////////
			engine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			// exemptionFromOthers and autoLink are both typed with the StatusYesNo enum engine.
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_exemptionFromOthers = new AttributeEngine<Attributes>(Attributes.exemptionFromOthers,
																   false,
																   engine,
																   cem,
																   aop,
																   cs);
			//////////////////////////////////////////////////////////////////////////
			// autoLink
			///////////////////////////////////////////////////////////////////////////
			engine = new EnumTypeEngine(StatusYesNo.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_autoLink = new AttributeEngine<Attributes>(Attributes.autoLink,
														false,
														engine,
														cem,
														aop,
														cs);
			//////////////////////////////////////////////////////////////////////////
			// windowWidth
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(TimeElapsedEngine.instance);
			// windowWidth and sliceWidth share TimeElapsedEngine. Their int values reach it either
			// together with their null flags, or as nullable Integers in deltas.
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_windowWidth = new AttributeEngine<Attributes>(Attributes.windowWidth,
														   false,
														   engine,
														   cem,
														   aop,
														   cs);
			//////////////////////////////////////////////////////////////////////////
			// sliceWidth
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(TimeElapsedEngine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_sliceWidth = new AttributeEngine<Attributes>(Attributes.sliceWidth,
														  false,
														  engine,
														  cem,
														  aop,
														  cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationActivity
			///////////////////////////////////////////////////////////////////////////
			engine = new EnumTypeEngine(RegulationActivity.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationActivity = new AttributeEngine<Attributes>(Attributes.regulationActivity,
																  false,
																  engine,
																  cem,
																  aop,
																  cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationDescription
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(VarDescriptionEngine.instance);
			// regulationDescription and trafficVolumeDescription share VarDescriptionEngine.
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationDescription = new AttributeEngine<Attributes>(Attributes.regulationDescription,
																	 false,
																	 engine,
																	 cem,
																	 aop,
																	 cs);
			//////////////////////////////////////////////////////////////////////////
			// regulationReason
			///////////////////////////////////////////////////////////////////////////
			engine = new EnumTypeEngine(RegulationReason.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_regulationReason = new AttributeEngine<Attributes>(Attributes.regulationReason,
																false,
																engine,
																cem,
																aop,
																cs);
			//////////////////////////////////////////////////////////////////////////
			// trafficVolumeDescription
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(VarDescriptionEngine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_trafficVolumeDescription = new AttributeEngine<Attributes>(Attributes.trafficVolumeDescription,
																		false,
																		engine,
																		cem,
																		aop,
																		cs);
			//////////////////////////////////////////////////////////////////////////
			// trafficVolumeSetId
			///////////////////////////////////////////////////////////////////////////
			engine = new TypedefTypeEngine(TrafficVolumeSetIdEngine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_trafficVolumeSetId = new AttributeEngine<Attributes>(Attributes.trafficVolumeSetId,
																  false,
																  engine,
																  cem,
																  aop,
																  cs);
			//////////////////////////////////////////////////////////////////////////
			// subPeriods
			///////////////////////////////////////////////////////////////////////////
			local = new ClassTypeEngine(AmeSubPeriod.Engine.instance);
			// Array attributes wrap an element engine in an ArrayTypeEngine. The three arrays here
			// pass the same two nulls and four false flags, differing only in the element engine.
			engine = new ArrayTypeEngine(null,
										 null,
										 false,
										 false,
										 false,
										 false,
										 local);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_subPeriods = new AttributeEngine<Attributes>(Attributes.subPeriods,
														  false,
														  engine,
														  cem,
														  aop,
														  cs);
			//////////////////////////////////////////////////////////////////////////
			// supplSubPeriods
			///////////////////////////////////////////////////////////////////////////
			local = new ClassTypeEngine(AmeSupplSubPeriod.Engine.instance);
			engine = new ArrayTypeEngine(null,
										 null,
										 false,
										 false,
										 false,
										 false,
										 local);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_supplSubPeriods = new AttributeEngine<Attributes>(Attributes.supplSubPeriods,
															   false,
															   engine,
															   cem,
															   aop,
															   cs);
			//////////////////////////////////////////////////////////////////////////
			// linkedRegulations
			///////////////////////////////////////////////////////////////////////////
			local = new TypedefTypeEngine(RegulationIdEngine.instance);
			// Elements use the same RegulationIdEngine as the single regulationId attribute,
			// wrapped in a new TypedefTypeEngine.
			engine = new ArrayTypeEngine(null,
										 null,
										 false,
										 false,
										 false,
										 false,
										 local);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			_linkedRegulations = new AttributeEngine<Attributes>(Attributes.linkedRegulations,
																 false,
																 engine,
																 cem,
																 aop,
																 cs);
			//////////////////////////////////////////////////////////////////////////
			// dnpIndicators
			///////////////////////////////////////////////////////////////////////////
			engine = new ClassTypeEngine(RegulationDNPIndicators.Engine.instance);
			cem = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();


			aop = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();

			// dnpIndicators is the last attribute built. Once initialise passes this point, every
			// Engine field read by the walks in AdpDispReply has been assigned.
			_dnpIndicators = new AttributeEngine<Attributes>(Attributes.dnpIndicators,
															 false,
															 engine,
															 cem,
															 aop,
															 cs);
		}

		/**
		 * Returns a new instance in its initial state, with all references null and both widths
		 * undefined.
		 */
		@Override
		public AdpDispReply create()
		{
			return new AdpDispReply();
		}

	}
}
