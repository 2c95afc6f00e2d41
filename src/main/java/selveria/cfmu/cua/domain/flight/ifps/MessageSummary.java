package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.DoubleTypeEngine;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ShortTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.UnionTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.DateTime;
import selveria.cfmu.cua.domain.Reply;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * An IFPS message summary.
 */
public class MessageSummary
	extends selveria.cfmu.cua.domain.Reply
{

	/**
	 * Changing this value makes previously serialized summaries fail to deserialize.
	 */
	private static final long serialVersionUID = 1;
	
	/**
	 * This id is returned by typeId, labels validation errors and deltas, and keys the delta
	 * policy lookup in deltaAttributes, so changing it affects all of them.
	 */
	public static final String TYPE_ID = "_flight_ifps_MessageSummary";
	
	public Object deltaId()
	{
		// The instance itself serves as the delta id, so no field such as keys or iFplId
		// identifies a summary here.
		return this;
	}
	
	public enum Attributes implements Versioned
	{
		/**
		 * The declaration order is the order in which attributes are compared, validated, copied
		 * and diffed below. A new attribute needs an entry in each of those methods and in Engine.
		 */
		keys,
		anuId,
		efpmId,
		maxRfl,
		duration,
		length,
		whatIfRerouting,
		fileTime,
		groupKey,
		iFplId,
		originator,
		plottable,
		associatesToClosedFpl,
		status,
		title,
		ackForOriginator,
		suspendable,
		revalidationStatus,
		possibleRoute,
		profileDifference,
		hasAo4dProfile;

		public boolean isSupportedBy(NMVersion version)
		{
			// Every attribute reports support for all NM versions, so no attribute is gated by
			// version.
			return true;
		}
		
	}
	
   /**
	* Construct an instance.
	*/
	public MessageSummary()
	{
		super();
		// Primitive fields cannot hold null, so each one has a companion flag, and all eight start
		// unset. Reference attributes need no flag because they start as null.
		_maxRflNull = true;
		_lengthNull = true;
		_whatIfReroutingNull = true;
		_plottableNull = true;
		_associatesToClosedFplNull = true;
		_ackForOriginatorNull = true;
		_suspendableNull = true;
		_hasAo4dProfileNull = true;
	}
	
   /**
	* {@inheritDoc}
	*/
	public String typeId()
	{
		return TYPE_ID;
	}
	
	/** {@inheritDoc} */
	public String typeId(Class<?> invokerClass)
	{
		// Invokers that are this class or its direct superclass get this type's id. Any other
		// invoker class is left to the superclass.
		return (invokerClass == MessageSummary.class ||
                invokerClass == MessageSummary.class.getSuperclass()) ? TYPE_ID
                : super.typeId(invokerClass);
	}
	

   /**
	* Set the keys.
	* @param keys the keys.
	*/
	public void setKeys(FlightPlanKeys keys)
	{
		_keys = keys;
	}
	
   /**
	* Get the keys.
	* @return the keys.
	*/
	public FlightPlanKeys getKeys()
	{
		return _keys;
	}

   /**
	* Set the ANU_ID.
	* @param anuId the ANU_ID.
	*/
	public void setAnuId(String anuId)
	{
		_anuId = anuId;
	}
	
   /**
	* Get the ANU_ID.
	* @return the ANU_ID.
	*/
	public String getAnuId()
	{
		return _anuId;
	}

   /**
	* Set the E-FPM id.
	* @param efpmId the E-FPM id.
	*/
	public void setEfpmId(String efpmId)
	{
		_efpmId = efpmId;
	}
	
   /**
	* Get the E-FPM id.
	* @return the E-FPM id.
	*/
	public String getEfpmId()
	{
		return _efpmId;
	}

   /**
	* Set the maximum RFL.
	* @param maxRfl the maximum RFL.
	*/
	public void setMaxRfl(short maxRfl)
	{
		_maxRfl = maxRfl;
		// Storing the value also marks it as defined. setMaxRflNull later clears only the flag and
		// leaves the stored short in place.
		_maxRflNull = false;
	}
	
   /**
	* Get the maximum RFL.
	* @return the maximum RFL.
	*/
	public short getMaxRfl()
	{
		// An unset value is never returned as 0. Callers must test isMaxRflNull first or handle
		// UndefinedPrimitiveFieldException.
		if (_maxRflNull)
			throw new UndefinedPrimitiveFieldException("maxRfl");
		return _maxRfl;
	}
	
   /**
	* Unset the maximum RFL.
	*/
	public void setMaxRflNull()
	{
		// The old short stays in _maxRfl. Getters ignore it while the flag is set, but
		// deepCopyAttributes still copies it.
		_maxRflNull = true;
	}
	
   /**
	* Check if maximum RFL is unset.
	* @return true if maximum RFL is unset, false otherwise.
	*/
	public boolean isMaxRflNull()
	{
		return _maxRflNull;
	}

   /**
	* Set the duration.
	* @param duration the duration.
	*/
	public void setDuration(String duration)
	{
		_duration = duration;
	}
	
   /**
	* Get the duration.
	* @return the duration.
	*/
	public String getDuration()
	{
		return _duration;
	}

   /**
	* Set the length.
	* @param length the length.
	*/
	public void setLength(double length)
	{
		_length = length;
		_lengthNull = false;
	}
	
   /**
	* Get the length.
	* @return the length.
	*/
	public double getLength()
	{
		// As with maxRfl, an unset length throws rather than reading as 0.0.
		if (_lengthNull)
			throw new UndefinedPrimitiveFieldException("length");
		return _length;
	}
	
   /**
	* Unset the length.
	*/
	public void setLengthNull()
	{
		// The stored double is left untouched and only the flag changes.
		_lengthNull = true;
	}
	
   /**
	* Check if length is unset.
	* @return true if length is unset, false otherwise.
	*/
	public boolean isLengthNull()
	{
		return _lengthNull;
	}

   /**
	* Set the what-if rerouting flag.
	* @param whatIfRerouting the what-if rerouting flag.
	*/
	public void setWhatIfRerouting(boolean whatIfRerouting)
	{
		_whatIfRerouting = whatIfRerouting;
		_whatIfReroutingNull = false;
	}
	
   /**
	* Get the what-if rerouting flag.
	* @return the what-if rerouting flag.
	*/
	public boolean getWhatIfRerouting()
	{
		// An unset flag throws rather than reading as false.
		if (_whatIfReroutingNull)
			throw new UndefinedPrimitiveFieldException("whatIfRerouting");
		return _whatIfRerouting;
	}
	
   /**
	* Unset the what-if rerouting flag.
	*/
	public void setWhatIfReroutingNull()
	{
		_whatIfReroutingNull = true;
	}
	
   /**
	* Check if what-if rerouting flag is unset.
	* @return true if what-if rerouting flag is unset, false otherwise.
	*/
	public boolean isWhatIfReroutingNull()
	{
		return _whatIfReroutingNull;
	}

   /**
	* Set the filing time.
	* @param fileTime the filing time.
	*/
	public void setFileTime(DateTime fileTime)
	{
		_fileTime = fileTime;
	}
	
   /**
	* Get the filing time.
	* @return the filing time.
	*/
	public DateTime getFileTime()
	{
		return _fileTime;
	}

   /**
	* Set the group key.
	* @param groupKey the group key.
	*/
	public void setGroupKey(GroupOfMessagesKey groupKey)
	{
		_groupKey = groupKey;
	}
	
   /**
	* Get the group key.
	* @return the group key.
	*/
	public GroupOfMessagesKey getGroupKey()
	{
		return _groupKey;
	}

   /**
	* Set the IFPL id.
	* @param iFplId the IFPL id.
	*/
	public void setIFplId(String iFplId)
	{
		_iFplId = iFplId;
	}
	
   /**
	* Get the IFPL id.
	* @return the IFPL id.
	*/
	public String getIFplId()
	{
		return _iFplId;
	}

   /**
	* Set the originator.
	* @param originator the originator.
	*/
	public void setOriginator(MessageOriginator originator)
	{
		_originator = originator;
	}
	
   /**
	* Get the originator.
	* @return the originator.
	*/
	public MessageOriginator getOriginator()
	{
		return _originator;
	}

   /**
	* Set the plottable flag.
	* @param plottable the plottable flag.
	*/
	public void setPlottable(boolean plottable)
	{
		_plottable = plottable;
		_plottableNull = false;
	}
	
   /**
	* Get the plottable flag.
	* @return the plottable flag.
	*/
	public boolean getPlottable()
	{
		// This throws until setPlottable has run. A false result therefore always means an
		// explicitly stored false.
		if (_plottableNull)
			throw new UndefinedPrimitiveFieldException("plottable");
		return _plottable;
	}
	
   /**
	* Unset the plottable flag.
	*/
	public void setPlottableNull()
	{
		_plottableNull = true;
	}
	
   /**
	* Check if plottable flag is unset.
	* @return true if plottable flag is unset, false otherwise.
	*/
	public boolean isPlottableNull()
	{
		return _plottableNull;
	}
	
   /**
	* Set the associatesToClosedFpl flag.
	* @param associatesToClosedFpl the associatesToClosedFpl flag.
	*/
	public void setAssociatesToClosedFpl(boolean associatesToClosedFpl)
	{
		_associatesToClosedFpl = associatesToClosedFpl;
		_associatesToClosedFplNull = false;
	}
	
   /**
	* Get the associatesToClosedFpl flag.
	* @return the associatesToClosedFpl flag.
	*/
	public boolean getAssociatesToClosedFpl()
	{
		// This throws while unset, so a new instance cannot be read here before the setter runs.
		if (_associatesToClosedFplNull)
			throw new UndefinedPrimitiveFieldException("associatesToClosedFpl");
		return _associatesToClosedFpl;
	}
	
   /**
	* Unset the associatesToClosedFpl flag.
	*/
	public void setAssociatesToClosedFplNull()
	{
		_associatesToClosedFplNull = true;
	}
	
   /**
	* Check if associatesToClosedFpl flag is unset.
	* @return true if associatesToClosedFpl flag is unset, false otherwise.
	*/
	public boolean isAssociatesToClosedFplNull()
	{
		return _associatesToClosedFplNull;
	}

   /**
	* Set the status.
	* @param status the status.
	*/
	public void setStatus(FlightPlanStatus status)
	{
		_status = status;
	}
	
   /**
	* Get the status.
	* @return the status.
	*/
	public FlightPlanStatus getStatus()
	{
		return _status;
	}

   /**
	* Set the message title.
	* @param title the message title.
	*/
	public void setTitle(String title)
	{
		_title = title;
	}
	
   /**
	* Get the message title.
	* @return the message title.
	*/
	public String getTitle()
	{
		return _title;
	}
	
   /**
	* Set the ackForOriginator flag.
	* @param ackForOriginator the ackForOriginator flag.
	*/
	public void setAckForOriginator(boolean ackForOriginator)
	{
		_ackForOriginator = ackForOriginator;
		_ackForOriginatorNull = false;
	}
	
   /**
	* Get the ackForOriginator flag.
	* @return the ackForOriginator flag.
	*/
	public boolean getAckForOriginator()
	{
		// This throws while unset, the same as the other flag getters.
		if (_ackForOriginatorNull)
			throw new UndefinedPrimitiveFieldException("ackForOriginator");
		return _ackForOriginator;
	}
	
   /**
	* Unset the ackForOriginator flag.
	*/
	public void setAckForOriginatorNull()
	{
		_ackForOriginatorNull = true;
	}
	
   /**
	* Check if ackForOriginator flag is unset.
	* @return true if ackForOriginator flag is unset, false otherwise.
	*/
	public boolean isAckForOriginatorNull()
	{
		return _ackForOriginatorNull;
	}
	
   /**
	* Set the suspendable flag.
	* @param suspendable the suspendable flag.
	*/
	public void setSuspendable(boolean suspendable)
	{
		_suspendable = suspendable;
		_suspendableNull = false;
	}
	
   /**
	* Get the suspendable flag.
	* @return the suspendable flag.
	*/
	public boolean getSuspendable()
	{
		// This throws while unset, the same as the other flag getters.
		if (_suspendableNull)
			throw new UndefinedPrimitiveFieldException("suspendable");
		return _suspendable;
	}
	
   /**
	* Unset the suspendable flag.
	*/
	public void setSuspendableNull()
	{
		_suspendableNull = true;
	}
	
   /**
	* Check if suspendable flag is unset.
	* @return true if suspendable flag is unset, false otherwise.
	*/
	public boolean isSuspendableNull()
	{
		return _suspendableNull;
	}

   /**
	* Set the revalidation status.
	* @param revalidationStatus the revalidation status.
	*/
	public void setRevalidationStatus(RevalidationStatus revalidationStatus)
	{
		_revalidationStatus = revalidationStatus;
	}
	
   /**
	* Get the revalidation status.
	* @return the revalidation status.
	*/
	public RevalidationStatus getRevalidationStatus()
	{
		return _revalidationStatus;
	}

   /**
	* Set the possible route.
	* @param possibleRoute the possible route.
	*/
	public void setPossibleRoute(PosrteChoice possibleRoute)
	{
		_possibleRoute = possibleRoute;
	}
	
   /**
	* Get the possible route.
	* @return the possible route.
	*/
	public PosrteChoice getPossibleRoute()
	{
		return _possibleRoute;
	}

   /**
	* Set the profile difference.
	* @param profileDifference the profile difference.
	*/
	public void setProfileDifference(ProfileLengthDifference profileDifference)
	{
		_profileDifference = profileDifference;
	}
	
   /**
	* Get the profile difference.
	* @return the profile difference.
	*/
	public ProfileLengthDifference getProfileDifference()
	{
		return _profileDifference;
	}

   /**
	* Set the hasAo4dProfile flag.
	* @param hasAo4dProfile the hasAo4dProfile flag.
	*/
	public void setHasAo4dProfile(boolean hasAo4dProfile)
	{
		_hasAo4dProfile = hasAo4dProfile;
		_hasAo4dProfileNull = false;
	}
	
   /**
	* Get the hasAo4dProfile flag.
	* @return the hasAo4dProfile flag.
	*/
	public boolean getHasAo4dProfile()
	{
		if (_hasAo4dProfileNull)
			throw new UndefinedPrimitiveFieldException("hasAo4dProfile");
		// This throws while unset, the same as the other flag getters.
		return _hasAo4dProfile;
	}
	
   /**
	* Unset the hasAo4dProfile flag.
	*/
	public void setHasAo4dProfileNull()
	{
		_hasAo4dProfileNull = true;
	}
	
   /**
	* Check if hasAo4dProfile flag is unset.
	* @return true if hasAo4dProfile flag is unset, false otherwise.
	*/
	public boolean isHasAo4dProfileNull()
	{
		return _hasAo4dProfileNull;
	}

   /**
	* The keys.
    */
	private FlightPlanKeys _keys;

   /**
	* The ANU_ID.
	*/
	private String _anuId;

   /**
	* The E-FPM id.
	*/
	private String _efpmId;

   /**
	* The maximum RFL.
    * @see #_maxRflNull
	*/
	private short _maxRfl;

   /**
	* The maximum RFL Null.
    * @see #_maxRfl
	*/
	private boolean _maxRflNull;

   /**
	* The duration.
	*/
	private String _duration;

   /**
	* The length.
    * @see #_lengthNull
	*/
	private double _length;

   /**
	* The length Null.
    * @see #_length
	*/
	private boolean _lengthNull;

   /**
	* The what-if rerouting flag.
    * @see #_whatIfReroutingNull
	*/
	private boolean _whatIfRerouting;

   /**
	* The what-if rerouting flag Null.
    * @see #_whatIfRerouting
	*/
	private boolean _whatIfReroutingNull;

   /**
	* The filing time.
	*/
	private DateTime _fileTime;

   /**
	* The group key.
	*/
	private GroupOfMessagesKey _groupKey;

   /**
	* The IFPL id.
	*/
	private String _iFplId;

   /**
	* The originator.
	*/
	private MessageOriginator _originator;

   /**
	* The plottable flag.
    * @see #_plottableNull
	*/
	private boolean _plottable;

   /**
	* The plottable flag Null.
    * @see #_plottable
	*/
	private boolean _plottableNull;

   /**
	* The associatesToClosedFpl flag.
    * @see #_associatesToClosedFplNull
	*/
	private boolean _associatesToClosedFpl;

   /**
	* The associatesToClosedFpl flag Null.
    * @see #_associatesToClosedFpl
	*/
	private boolean _associatesToClosedFplNull;

   /**
	* The status.
	*/
	private FlightPlanStatus _status;

   /**
	* The message title.
	*/
	private String _title;

   /**
	* The ackForOriginator flag.
    * @see #_ackForOriginatorNull
	*/
	private boolean _ackForOriginator;

   /**
	* The ackForOriginator flag Null.
    * @see #_ackForOriginator
	*/
	private boolean _ackForOriginatorNull;

   /**
	* The suspendable flag.
    * @see #_suspendableNull
	*/
	private boolean _suspendable;

   /**
	* The suspendable flag Null.
    * @see #_suspendable
	*/
	private boolean _suspendableNull;

   /**
	* The revalidation status.
	*/
	private RevalidationStatus _revalidationStatus;

   /**
	* The possible route.
	*/
	private PosrteChoice _possibleRoute;

   /**
	* The profile difference.
	*/
	private ProfileLengthDifference _profileDifference;

   /**
	* The hasAo4dProfile flag.
    * @see #_hasAo4dProfileNull
	*/
	private boolean _hasAo4dProfile;

   /**
	* The hasAo4dProfile flag Null.
    * @see #_hasAo4dProfile
	*/
	private boolean _hasAo4dProfileNull;

	/**
	 * Get a hash code for this object.
	 * @return a hash code for this object.
	 */
	public int hashCode()
	{
		// None of this class's attributes feed the hash, so summaries that differ only in these
		// fields share a hash code. Mutating them does not change the hash.
		int code = super.hashCode();
		return code;
	}
	
	/**
	 * Make a deep copy of this object.
	 * @return the deep copy.
	 */
	public MessageSummary copy()
	{
		// The copy runs with a fresh IEM copy context. Call deepCopy directly to copy with a
		// caller's context.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Perform a deep comparison with another object.
	 * @param object the object to compare with.
	 * @param context the deep equals context.
	 * @return true if they are equal, false otherwise.
	 */
	public boolean deepEquals(ComplexModelObject object,
		EqualsContext context)
	{
		// An identical reference is equal at once. Otherwise the superclass part must match and
		// the other object must be a MessageSummary before any field of this class is compared.
		boolean equals = this == object;
		if (!equals && super.deepEquals(object, context) && object instanceof MessageSummary)
		{
			MessageSummary that = (MessageSummary)object;
			// Fields are compared in Attributes order, and comparison stops at the first mismatch.
			// Primitive attributes pass both the value and the null flag of each side, so the
			// engine sees whether a side is set, not only the raw value left in the field.
			equals = Engine.instance._keys.deepEquals(
				_keys, that._keys, context) &&
			Engine.instance._anuId.deepEquals(
				_anuId, that._anuId, context) &&
			Engine.instance._efpmId.deepEquals(
				_efpmId, that._efpmId, context) &&
			Engine.instance._maxRfl.deepEquals(
				_maxRfl, _maxRflNull, that._maxRfl, that._maxRflNull, context) &&
			Engine.instance._duration.deepEquals(
				_duration, that._duration, context) &&
			Engine.instance._length.deepEquals(
				_length, _lengthNull, that._length, that._lengthNull, context) &&
			Engine.instance._whatIfRerouting.deepEquals(
				_whatIfRerouting, _whatIfReroutingNull, that._whatIfRerouting, that._whatIfReroutingNull, context) &&
			Engine.instance._fileTime.deepEquals(
				_fileTime, that._fileTime, context) &&
			Engine.instance._groupKey.deepEquals(
				_groupKey, that._groupKey, context) &&
			Engine.instance._iFplId.deepEquals(
				_iFplId, that._iFplId, context) &&
			Engine.instance._originator.deepEquals(
				_originator, that._originator, context) &&
			Engine.instance._plottable.deepEquals(
				_plottable, _plottableNull, that._plottable, that._plottableNull, context) &&
			Engine.instance._associatesToClosedFpl.deepEquals(
				_associatesToClosedFpl, _associatesToClosedFplNull, that._associatesToClosedFpl, that._associatesToClosedFplNull, context) &&
			Engine.instance._status.deepEquals(
				_status, that._status, context) &&
			Engine.instance._title.deepEquals(
				_title, that._title, context) &&
			Engine.instance._ackForOriginator.deepEquals(
				_ackForOriginator, _ackForOriginatorNull, that._ackForOriginator, that._ackForOriginatorNull, context) &&
			Engine.instance._suspendable.deepEquals(
				_suspendable, _suspendableNull, that._suspendable, that._suspendableNull, context) &&
			Engine.instance._revalidationStatus.deepEquals(
				_revalidationStatus, that._revalidationStatus, context) &&
			Engine.instance._possibleRoute.deepEquals(
				_possibleRoute, that._possibleRoute, context) &&
			Engine.instance._profileDifference.deepEquals(
				_profileDifference, that._profileDifference, context) &&
			Engine.instance._hasAo4dProfile.deepEquals(
				_hasAo4dProfile, _hasAo4dProfileNull, that._hasAo4dProfile, that._hasAo4dProfileNull, context);
		}
		// The result stays false when the other object is not a MessageSummary or its superclass
		// part differs.
		return equals;
	}

	/**
	 * Validate this object.
	 * @param context the validation context.
	 * @param version the version for which to validate.
	 * @return the validation errors, null if valid.
	 */
	public ClassTypeValidationError validate(ValidateContext context,
		NMVersion version)
	{
		ClassTypeValidationError error = null;
		// A visited object returns its cached result, so a summary reached twice in one graph, or
		// through a cycle, is validated only once.
		if (context.wasVisited(this))
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		else
		{
			// The object is marked before validating so that a cycle leading back here takes the
			// cached branch instead of recursing without end.
			context.setVisited(this);
			error = validateClass(context, version);
			// The outcome is cached for later visits even when it is null, meaning valid.
			context.setVisitedDetails(this, error);
		}
		return error;
	}

	/**
	 * Validates this object's class-level attributes on top of the superclass validation.
	 * @param context the validation context.
	 * @param version the version for which to validate.
	 * @return the validation errors, null if valid.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context,
		NMVersion version)
	{
		// Superclass errors are merged with this class's attribute errors under this type's id.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		
		// no support for EM-Objects
		String[] emElementErrorsStr = null;
				
		// no support for constraints
		Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// EM element and constraint errors are always null here, so only superclass and attribute
		// errors contribute.
		return ClassTypeEngine.add(typeId(), error, 
								   attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		
	}
	
	/**
	 * Validates the attributes of this class.
	 * @return the attribute validation errors, null if none.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context,
		NMVersion version)
	{
		// The list starts null and stays null when no attribute reports an error.
		// AttributeEngine.add receives the possibly null list and returns the list to carry
		// forward.
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors,
			Engine.instance._keys.validate(
				_keys, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._anuId.validate(
				_anuId, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._efpmId.validate(
				_efpmId, context, version));
		// Primitive attributes also pass their null flag, so the engine can tell an unset value
		// from a stored 0.
		errors = AttributeEngine.add(errors,
			Engine.instance._maxRfl.validate(
				_maxRfl, _maxRflNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._duration.validate(
				_duration, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._length.validate(
				_length, _lengthNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._whatIfRerouting.validate(
				_whatIfRerouting, _whatIfReroutingNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._fileTime.validate(
				_fileTime, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._groupKey.validate(
				_groupKey, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._iFplId.validate(
				_iFplId, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._originator.validate(
				_originator, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._plottable.validate(
				_plottable, _plottableNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._associatesToClosedFpl.validate(
				_associatesToClosedFpl, _associatesToClosedFplNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._status.validate(
				_status, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._title.validate(
				_title, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._ackForOriginator.validate(
				_ackForOriginator, _ackForOriginatorNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._suspendable.validate(
				_suspendable, _suspendableNull, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._revalidationStatus.validate(
				_revalidationStatus, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._possibleRoute.validate(
				_possibleRoute, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._profileDifference.validate(
				_profileDifference, context, version));
		errors = AttributeEngine.add(errors,
			Engine.instance._hasAo4dProfile.validate(
				_hasAo4dProfile, _hasAo4dProfileNull, context, version));
	
		// A null result means no attribute of this class reported an error.
		return errors;
	}
	
	/**
	 * Make a deep copy of this object.
	 * @param context the copy context.
	 * @return the deep copy.
	 */
	public MessageSummary deepCopy(CopyContext context)
	{
		// The fresh instance starts with every primitive unset. deepCopyAttributes then overwrites
		// both the values and the flags.
		MessageSummary copy = new MessageSummary();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Make a deep copy of all attributes into an existing object.
	 * @param copy the object into which to copy all attributes.
	 * @param context the copy context.
	 */
	protected void deepCopyAttributes(MessageSummary copy, CopyContext context)
	{
		// Superclass attributes are copied first into the same target object.
		super.deepCopyAttributes(copy, context);
		// Reference attributes are copied through their attribute engines with the caller's
		// context. Each cast relies on the engine returning the field's own type.
		copy._keys =
			(FlightPlanKeys)Engine.instance._keys.deepCopy(_keys, context);
		copy._anuId =
			(String)Engine.instance._anuId.deepCopy(_anuId, context);
		copy._efpmId =
			(String)Engine.instance._efpmId.deepCopy(_efpmId, context);
		// A primitive value and its flag are copied as a pair. Copying only one of them would make
		// the copy report the value as set or unset differently from the source.
		copy._maxRfl =
			_maxRfl;
		copy._maxRflNull =
			_maxRflNull;
		copy._duration =
			(String)Engine.instance._duration.deepCopy(_duration, context);
		copy._length =
			_length;
		copy._lengthNull =
			_lengthNull;
		copy._whatIfRerouting =
			_whatIfRerouting;
		copy._whatIfReroutingNull =
			_whatIfReroutingNull;
		copy._fileTime =
			(DateTime)Engine.instance._fileTime.deepCopy(_fileTime, context);
		copy._groupKey =
			(GroupOfMessagesKey)Engine.instance._groupKey.deepCopy(_groupKey, context);
		copy._iFplId =
			(String)Engine.instance._iFplId.deepCopy(_iFplId, context);
		copy._originator =
			(MessageOriginator)Engine.instance._originator.deepCopy(_originator, context);
		copy._plottable =
			_plottable;
		copy._plottableNull =
			_plottableNull;
		copy._associatesToClosedFpl =
			_associatesToClosedFpl;
		copy._associatesToClosedFplNull =
			_associatesToClosedFplNull;
		copy._status =
			(FlightPlanStatus)Engine.instance._status.deepCopy(_status, context);
		copy._title =
			(String)Engine.instance._title.deepCopy(_title, context);
		copy._ackForOriginator =
			_ackForOriginator;
		copy._ackForOriginatorNull =
			_ackForOriginatorNull;
		copy._suspendable =
			_suspendable;
		copy._suspendableNull =
			_suspendableNull;
		copy._revalidationStatus =
			(RevalidationStatus)Engine.instance._revalidationStatus.deepCopy(_revalidationStatus, context);
		copy._possibleRoute =
			(PosrteChoice)Engine.instance._possibleRoute.deepCopy(_possibleRoute, context);
		copy._profileDifference =
			(ProfileLengthDifference)Engine.instance._profileDifference.deepCopy(_profileDifference, context);
		copy._hasAo4dProfile =
			_hasAo4dProfile;
		copy._hasAo4dProfileNull =
			_hasAo4dProfileNull;
	}

	/**
	 * Make a delta of this object with another object.
	 * @param object the object to make the delta with.
	 * @param context the delta context.
	 * @return the delta between this object and the given object, null
	 * if no difference.
	 */
	public ClassTypeDelta delta(ModelObject object,
		DeltaContext context)
	{
		ClassTypeDelta delta = null;
		// Visits are tracked per ordered pair of objects, so diffing the same pair again, or
		// reaching it through a cycle, reuses the earlier outcome.
		IdentityPair<ModelObject> identityPair = new IdentityPair(this, object);
		if (context.wasVisited(identityPair))
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		else
		{
			// The pair is marked before diffing so that a cycle back to it stops here.
			context.setVisited(identityPair);
			// A null right side gives a delta that records null only on the right (left FALSE,
			// right TRUE). No attributes are compared in that case.
			if (object == null)
			{
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(object.typeId()))
			{
				// Different type ids give a delta holding only the two ids. Attributes of objects
				// with different types are never compared.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(object.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else
			{
				// Equal type ids are taken to mean that the cast to MessageSummary succeeds.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((MessageSummary)object, context);
				// A null list means no attribute differs, so delta stays null and the method
				// reports no difference.
				if (attributeDeltaList != null)
				{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The array is sized exactly to the list, so toArray fills it in place instead
					// of allocating another one.
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);					
				}
			}
			// Only a found difference is stored as details. An equal pair stays marked visited
			// with nothing stored.
			if (delta != null)
				context.setVisitedDetails(identityPair, delta);
		}
		return delta;
	}
    
    /**
     * Returns a list of intra-class attribute deltas.
     * @param that that Object.
     * @param context the delta context.
     * @return a list of AttributeDelta objects.
     */
    protected List<AttributeDelta> deltaAttributes(MessageSummary that, DeltaContext context)
    {
  		// Superclass attribute deltas come first in the returned list.
  		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The policy is looked up by TYPE_ID, so changing that constant detaches this class from
        // any policy registered for it.
        ClassDeltaPolicy classPolicy = context.getPolicy(MessageSummary.TYPE_ID);
        // Without a policy, every attribute is diffed with each engine's default algorithm.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._keys.delta(_keys, that._keys, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._anuId.delta(_anuId, that._anuId, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._efpmId.delta(_efpmId, that._efpmId, context));
            // Unset primitives are passed as null so that a set versus unset change shows as a
            // difference. For example, left unset and right set to 350 gives delta(null, 350).
            // Both unset gives delta(null, null), whatever stale values remain in the fields.
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._maxRfl.delta(_maxRflNull ? null : _maxRfl, that._maxRflNull ? null : that._maxRfl, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._duration.delta(_duration, that._duration, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._whatIfRerouting.delta(_whatIfReroutingNull ? null : _whatIfRerouting, that._whatIfReroutingNull ? null : that._whatIfRerouting, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._fileTime.delta(_fileTime, that._fileTime, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._groupKey.delta(_groupKey, that._groupKey, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._iFplId.delta(_iFplId, that._iFplId, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._originator.delta(_originator, that._originator, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._plottable.delta(_plottableNull ? null : _plottable, that._plottableNull ? null : that._plottable, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._associatesToClosedFpl.delta(_associatesToClosedFplNull ? null : _associatesToClosedFpl, that._associatesToClosedFplNull ? null : that._associatesToClosedFpl, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._status.delta(_status, that._status, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._title.delta(_title, that._title, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._ackForOriginator.delta(_ackForOriginatorNull ? null : _ackForOriginator, that._ackForOriginatorNull ? null : that._ackForOriginator, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._suspendable.delta(_suspendableNull ? null : _suspendable, that._suspendableNull ? null : that._suspendable, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._revalidationStatus.delta(_revalidationStatus, that._revalidationStatus, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._possibleRoute.delta(_possibleRoute, that._possibleRoute, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._profileDifference.delta(_profileDifference, that._profileDifference, context));
            deltas = AttributeEngine.add(
            	deltas, Engine.instance._hasAo4dProfile.delta(_hasAo4dProfileNull ? null : _hasAo4dProfile, that._hasAo4dProfileNull ? null : that._hasAo4dProfile, context));
            
        } else {
            // With a policy, attributes it does not name are skipped and can never produce a
            // delta.
            if (classPolicy.containsAttribute(Attributes.keys))
            {
            	// Each included attribute is diffed with the algorithm that the policy assigns to
            	// it.
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.keys);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._keys.delta(_keys, that._keys, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.anuId))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.anuId);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._anuId.delta(_anuId, that._anuId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.efpmId))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.efpmId);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._efpmId.delta(_efpmId, that._efpmId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.maxRfl))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.maxRfl);
                // The null mapping for unset primitives is the same as in the branch without a
                // policy.
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._maxRfl.delta(_maxRflNull ? null : _maxRfl, that._maxRflNull ? null : that._maxRfl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.duration))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.duration);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._duration.delta(_duration, that._duration, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.length))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.length);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._length.delta(_lengthNull ? null : _length, that._lengthNull ? null : that._length, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.whatIfRerouting))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.whatIfRerouting);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._whatIfRerouting.delta(_whatIfReroutingNull ? null : _whatIfRerouting, that._whatIfReroutingNull ? null : that._whatIfRerouting, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.fileTime))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.fileTime);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._fileTime.delta(_fileTime, that._fileTime, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.groupKey))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.groupKey);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._groupKey.delta(_groupKey, that._groupKey, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.iFplId))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.iFplId);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._iFplId.delta(_iFplId, that._iFplId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.originator))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.originator);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._originator.delta(_originator, that._originator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.plottable))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.plottable);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._plottable.delta(_plottableNull ? null : _plottable, that._plottableNull ? null : that._plottable, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.associatesToClosedFpl))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.associatesToClosedFpl);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._associatesToClosedFpl.delta(_associatesToClosedFplNull ? null : _associatesToClosedFpl, that._associatesToClosedFplNull ? null : that._associatesToClosedFpl, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.status))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.status);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._status.delta(_status, that._status, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.title))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.title);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._title.delta(_title, that._title, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.ackForOriginator))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.ackForOriginator);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._ackForOriginator.delta(_ackForOriginatorNull ? null : _ackForOriginator, that._ackForOriginatorNull ? null : that._ackForOriginator, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.suspendable))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.suspendable);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._suspendable.delta(_suspendableNull ? null : _suspendable, that._suspendableNull ? null : that._suspendable, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.revalidationStatus))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.revalidationStatus);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._revalidationStatus.delta(_revalidationStatus, that._revalidationStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.possibleRoute))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.possibleRoute);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._possibleRoute.delta(_possibleRoute, that._possibleRoute, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.profileDifference))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.profileDifference);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._profileDifference.delta(_profileDifference, that._profileDifference, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hasAo4dProfile))
            {
            	TypeDeltaAlgorithm algorithm =
            		classPolicy.getTypeDeltaAlgorithm(Attributes.hasAo4dProfile);
                deltas = AttributeEngine.add(
                	deltas, Engine.instance._hasAo4dProfile.delta(_hasAo4dProfileNull ? null : _hasAo4dProfile, that._hasAo4dProfileNull ? null : that._hasAo4dProfile, algorithm, context));
            }
            
        }
        // The result may be null when neither the superclass nor this class found a difference.
        return deltas;
    }
	
	/**
	 * Version support.
	 * @param version the version to check for support.
	 * @return true if version is supported, false otherwise.
	 */
	public boolean isSupportedBy(NMVersion version)
	{
		// The class, like each of its attributes, reports support for every NM version.
		return true;
	}
	
	/**
	 * The associated engine holding the attribute engines of this class.
	 */
	public static class Engine
		extends Reply.Engine
	{
	
		/**
		 * The unique engine instance.
		 */
		public static final Engine instance =
			new Engine(MessageSummary.class, false, false);
	
		/**
		 * Constructor.
		 * @param type the invoking class.
		 * @param isAbstract true if the object is abstract.
		 * @param isFinal true if the object is final.
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
		{
			super(type, isAbstract, isFinal);
		}
	
		/**
		 * Initialises the object.
		 */
		protected void initialise()
		{
			// Superclass attribute engines are set up first.
			super.initialise();
			
			// One set is shared by all the attribute engines below rather than one set per
			// attribute.
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			
		
			// Each attribute gets new, empty contextual maps, so no context-specific engine or
			// optionality is registered for any attribute here.
			defaultEngine = new ClassTypeEngine(FlightPlanKeys.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			// Every Engine field must be assigned here before deepEquals, validate, deepCopy or
			// delta runs, because those methods dereference it through Engine.instance.
			_keys = new AttributeEngine<Attributes>(Attributes.keys, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_anuId = new AttributeEngine<Attributes>(Attributes.anuId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_efpmId = new AttributeEngine<Attributes>(Attributes.efpmId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ShortTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_maxRfl = new AttributeEngine<Attributes>(Attributes.maxRfl, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_duration = new AttributeEngine<Attributes>(Attributes.duration, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new DoubleTypeEngine(null, null, false, false);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_length = new AttributeEngine<Attributes>(Attributes.length, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_whatIfRerouting = new AttributeEngine<Attributes>(Attributes.whatIfRerouting, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_fileTime = new AttributeEngine<Attributes>(Attributes.fileTime, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ClassTypeEngine(GroupOfMessagesKey.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_groupKey = new AttributeEngine<Attributes>(Attributes.groupKey, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_iFplId = new AttributeEngine<Attributes>(Attributes.iFplId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ClassTypeEngine(MessageOriginator.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_originator = new AttributeEngine<Attributes>(Attributes.originator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_plottable = new AttributeEngine<Attributes>(Attributes.plottable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_associatesToClosedFpl = new AttributeEngine<Attributes>(Attributes.associatesToClosedFpl, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new EnumTypeEngine(FlightPlanStatus.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_status = new AttributeEngine<Attributes>(Attributes.status, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_title = new AttributeEngine<Attributes>(Attributes.title, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_ackForOriginator = new AttributeEngine<Attributes>(Attributes.ackForOriginator, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_suspendable = new AttributeEngine<Attributes>(Attributes.suspendable, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new EnumTypeEngine(RevalidationStatus.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_revalidationStatus = new AttributeEngine<Attributes>(Attributes.revalidationStatus, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new UnionTypeEngine(PosrteChoice.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_possibleRoute = new AttributeEngine<Attributes>(Attributes.possibleRoute, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new ClassTypeEngine(ProfileLengthDifference.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_profileDifference = new AttributeEngine<Attributes>(Attributes.profileDifference, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
			defaultEngine = new BooleanTypeEngine();
			contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
			_hasAo4dProfile = new AttributeEngine<Attributes>(Attributes.hasAo4dProfile, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
		}
	
		/**
		 * Create a new instance of MessageSummary.
		 * @return a new instance of MessageSummary.
		 */
		public MessageSummary create()
		{
			// New instances start with every primitive attribute unset, the same as instances from
			// the public constructor.
			return new MessageSummary();
		}
	
		/**
		 * The keys role engine.
		 */
		public AttributeEngine<Attributes> _keys;
	
		/**
		 * The ANU_ID role engine.
		 */
		public AttributeEngine<Attributes> _anuId;
	
		/**
		 * The E-FPM id role engine.
		 */
		public AttributeEngine<Attributes> _efpmId;
	
		/**
		 * The maximum RFL role engine.
		 */
		public AttributeEngine<Attributes> _maxRfl;
	
		/**
		 * The duration role engine.
		 */
		public AttributeEngine<Attributes> _duration;
	
		/**
		 * The length role engine.
		 */
		public AttributeEngine<Attributes> _length;
	
		/**
		 * The what-if rerouting flag role engine.
		 */
		public AttributeEngine<Attributes> _whatIfRerouting;
	
		/**
		 * The filing time role engine.
		 */
		public AttributeEngine<Attributes> _fileTime;
	
		/**
		 * The group key role engine.
		 */
		public AttributeEngine<Attributes> _groupKey;
	
		/**
		 * The IFPL id role engine.
		 */
		public AttributeEngine<Attributes> _iFplId;
	
		/**
		 * The originator role engine.
		 */
		public AttributeEngine<Attributes> _originator;
	
		/**
		 * The plottable flag role engine.
		 */
		public AttributeEngine<Attributes> _plottable;
	
		/**
		 * The associatesToClosedFpl flag role engine.
		 */
		public AttributeEngine<Attributes> _associatesToClosedFpl;
	
		/**
		 * The status role engine.
		 */
		public AttributeEngine<Attributes> _status;
	
		/**
		 * The message title role engine.
		 */
		public AttributeEngine<Attributes> _title;
	
		/**
		 * The ackForOriginator flag role engine.
		 */
		public AttributeEngine<Attributes> _ackForOriginator;
	
		/**
		 * The suspendable flag role engine.
		 */
		public AttributeEngine<Attributes> _suspendable;
	
		/**
		 * The revalidation status role engine.
		 */
		public AttributeEngine<Attributes> _revalidationStatus;
	
		/**
		 * The possible route role engine.
		 */
		public AttributeEngine<Attributes> _possibleRoute;
	
		/**
		 * The profile difference role engine.
		 */
		public AttributeEngine<Attributes> _profileDifference;
	
		/**
		 * The hasAo4dProfile flag role engine.
		 */
		public AttributeEngine<Attributes> _hasAo4dProfile;
	
	}

}
