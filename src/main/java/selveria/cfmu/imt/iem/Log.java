/*
 * Holds one log record (id, user name and role, creation time, log type, description, attachment
 * set and publication state) and implements the model-class contract of equality, validation,
 * copying and delta for it. Every one of those operations walks the eight attributes in the same
 * fixed order, delegating each to its own attribute engine held by the shared Engine.instance.
 * Validation and delta record visited objects or object pairs in the context they are given, so
 * reaching the same object again reuses the earlier result instead of recursing. The creation time
 * is a primitive long paired with a null flag that starts true, so a new record has no creation
 * time until one is set.
 */
package selveria.cfmu.imt.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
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
import selveria.cfmu.common.em.engine.SetTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.BackendIdEngine;
import selveria.cfmu.common.iem.DateTimeEngine;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Log implements ModelClass
{
    private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and also used as the key when looking up a delta policy in
	 * deltaAttributes, so changing it changes both.
	 */
	public static final String TYPE_ID = "imt_Log";
	
    /**
     * {@inheritDoc}
     * @return the type id
     */
    @Override
	public String typeId() {
    	return TYPE_ID;
    }
	
    /**
     * {@inheritDoc}
     * @return a non-<code>null</code> value
     */
	@Override
	public Object deltaId() {
		// The instance itself serves as its delta identity.
		return this;
	}

	/**
	 * {@inheritDoc}
	 * @return {@inheritDoc}
	 * @param invokerClass {@inheritDoc}
	 */
	@Override
	public String typeId(final Class<?> invokerClass) {
		// The invoker class is ignored; the answer is the same as typeId(), which discriminator()
		// relies on.
		return typeId();
	}
	
    public void setId(final String id)
    {
        _id = id;
    }
	
    public String getId()
    {
        return _id;
    }
	
    public void setUserName(final String userName)
    {
        _userName = userName;
    }
	
    public String getUserName()
    {
        return _userName;
    }
	
    public void setUserRole(final String userRole)
    {
        _userRole = userRole;
    }
	
    public String getUserRole()
    {
        return _userRole;
    }
	
    public void setCreationDateTime(final long creationDateTime)
    {
        _creationDateTime = creationDateTime;
        // Setting a value clears the null flag, so the getter stops throwing from here on.
        _creationDateTimeNull = false;
    }
	
    public long getCreationDateTime()
    {
        if (_creationDateTimeNull)
        {
            // Also thrown on a freshly created Log, because the null flag is initialised to true.
            throw new UndefinedPrimitiveFieldException("creationDateTime");
        }
        else
        {
            return _creationDateTime;
        }
    }

    public void setCreationDateTimeNull()
    {
        // Only the flag changes; the previous long stays in the field, and copy and delta read the
        // flag before trusting it.
        _creationDateTimeNull = true;
    }
	
    public boolean isCreationDateTimeNull() 
    {
        return _creationDateTimeNull;
    }
	
    public void setType(final LogType type)
    {
        _type = type;
    }
	
    public LogType getType()
    {
        return _type;
    }
	
    public void setDescription(final String description)
    {
        _description = description;
    }
	
    public String getDescription()
    {
        return _description;
    }
	
    public void setDescriptionAttachments(final java.util.Set<Attachment> descriptionAttachments)
    {
        // The set is stored as given, so later changes through the caller's reference show up in
        // this record.
        _descriptionAttachments = descriptionAttachments;
    }
	
    public java.util.Set<Attachment> getDescriptionAttachments()
    {
        return _descriptionAttachments;
    }
	
    public void setState(final PublicationState state)
    {
        _state = state;
    }
	
    public PublicationState getState()
    {
        return _state;
    }

    @Override
    public int hashCode()
    {
        // Only the id feeds the hash; with shift still 0 the result is just _id.hashCode(), or 0
        // when the id is null.
        int code= 0;
        int shift = 0;
        code += ((_id != null) ? _id.hashCode() : 0) << shift;
        shift += 4;
        return code;
    }

    @Override
    public final boolean equals(final Object o)
    {
        // Any ComplexModelObject is accepted here, but deepEquals only returns true for the same
        // reference or another Log whose attributes all match; each call builds a fresh
        // EqualsContext.
        if (o instanceof ComplexModelObject) {
        	return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
        	return false;
        }
    }

    /**
     * Version 24.0.0, used by the overloads that take no explicit version.
     */
    private static final NMVersion CURRENT_VERSION =
        NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(final String role) {
		// Chains to validate(role, version) with the current version, which in turn builds a
		// context and calls validate(context, version).
		return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(final String role,
    		final NMVersion version) {
		// Builds a context with the default validation context and the given role.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, role), version);
    }

	@Override
	public ClassTypeValidationError validate(final ValidateContext context) {
		// Same as the role overload: a missing version falls back to CURRENT_VERSION.
		return validate(context, CURRENT_VERSION);
	}

    @Override
    public final ClassTypeDelta delta(final ModelObject o) {
		// A fresh DeltaContext per call, so no visited pairs carry over from earlier comparisons.
		return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

	@Override
	public Log copy() {
		// A fresh CopyContext per call; the returned copy is produced by deepCopy.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
    	// Same reference short-circuits to true; otherwise the && chain stops at the first
    	// attribute whose engine reports a difference.
    	boolean equals = this == o;
    	if (!equals && o instanceof Log)
        {
    		final Log that = (Log) o;
    		equals =
    			Engine.instance._id.deepEquals(_id, that._id, context) &&
			Engine.instance._userName.deepEquals(_userName, that._userName, context) &&
			Engine.instance._userRole.deepEquals(_userRole, that._userRole, context) &&
			Engine.instance._creationDateTime.
    				deepEquals(_creationDateTime, _creationDateTimeNull, that._creationDateTime, that._creationDateTimeNull, context) &&
			Engine.instance._type.deepEquals(_type, that._type, context) &&
			Engine.instance._description.deepEquals(_description, that._description, context) &&
			Engine.instance._descriptionAttachments.deepEquals(_descriptionAttachments, that._descriptionAttachments, context) &&
			Engine.instance._state.deepEquals(_state, that._state, context);
        }
        return equals;
    }

    @Override
	public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// A context that has already seen this object returns the stored error, which stops
		// endless recursion through cyclic references.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking as visited before validating means a path that loops back here during
			// validateClass hits the check above instead of validating again.
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version) {
		ClassTypeValidationError error = null;
		// isSupportedBy below always returns true, so for Log itself this branch is not taken; it
		// only matters if a subclass overrides isSupportedBy.
		if (!isSupportedBy(version))
		{
		    error = new ClassTypeValidationError();
		    error.setUnsupportedVersion(version.format(3));
		}
		// Attribute errors are always collected, even when the version check above has already
		// produced an error.
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// This class supplies no element-level or named validation errors, so both inputs are
		// null.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		
		// The type id, the version error and the attribute errors are combined into one
		// class-level error by ClassTypeEngine.
		return ClassTypeEngine.add(typeId(),
				error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version) {
        // Starts null and is threaded through every add call, so the result covers all eight
        // attributes in declaration order.
        List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._id.validate(_id, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._userName.validate(_userName, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._userRole.validate(_userRole, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._creationDateTime.validate(_creationDateTime, _creationDateTimeNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._type.validate(_type, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._descriptionAttachments.validate(_descriptionAttachments, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._state.validate(_state, context, version));
		return errors;
    }
	
	@Override
	public Log deepCopy(final CopyContext context) {
		// A new empty Log is filled attribute by attribute; the context passed along is shared
		// with the nested copies.
		final Log copy = new Log();
		deepCopyAttributes(copy, context);
		return copy;
	}

	protected void deepCopyAttributes(final Log copy, final CopyContext context) {
		copy._id = (String) Engine.instance._id.deepCopy(_id, context);
		copy._userName = (String) Engine.instance._userName.deepCopy(_userName, context);
		copy._userRole = (String) Engine.instance._userRole.deepCopy(_userRole, context);
		// The primitive and its null flag are copied directly, without an engine, so a stale value
		// behind a set flag is copied too.
		copy._creationDateTime = _creationDateTime;
		copy._creationDateTimeNull = _creationDateTimeNull;
		copy._type = (LogType) Engine.instance._type.deepCopy(_type, context);
		copy._description = (String) Engine.instance._description.deepCopy(_description, context);
		// The set engine returns Object, hence the unchecked cast to a set of Attachment.
		copy._descriptionAttachments = (Set<selveria.cfmu.imt.iem.Attachment>) Engine.instance._descriptionAttachments.deepCopy(_descriptionAttachments, context);
		copy._state = (PublicationState) Engine.instance._state.deepCopy(_state, context);
	}
	
    @Override
    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
    	ClassTypeDelta delta = null;
    	
		// The pair of this and the other object is the visited key, so comparing the same two
		// objects again within one context reuses the stored delta.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
	    	
	    	// A missing other side yields only a null delta, with left false and right true: this
	    	// side is present and the other is null.
	    	if (o == null)
	    	{
	    		delta = new ClassTypeDelta();
	    		final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
	    		nullDelta.setLeft(Boolean.FALSE);
	    		nullDelta.setRight(Boolean.TRUE);
	    		delta.setNullDelta(nullDelta);
	    	}
	    	else if (!typeId().equals(o.typeId()))
	    	{
	    		delta = new ClassTypeDelta();
	    		final StringTypeDelta typeIdDelta = new StringTypeDelta();
	    		typeIdDelta.setLeft(typeId());
	    		typeIdDelta.setRight(o.typeId());
	    		delta.setTypeIdDelta(typeIdDelta);
	    	}
	    	else
	    	{
	    		// The cast is valid only because the type ids matched above.
	    		final List<AttributeDelta> attributeDeltaList = deltaAttributes((Log) o, context);
				
				// A null list means no attribute differs, so delta stays null and nothing is
				// built.
				if (attributeDeltaList != null)
	    		{
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					// The list is copied into an array of exactly its size, keeping attribute
					// order.
					final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
	    		}
	    	}
			// Only non-null deltas are stored for the pair; an equal pair leaves no stored
			// details.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
    	return delta;
    }	
	
    protected List<AttributeDelta> deltaAttributes(final Log that, final DeltaContext context)
    {
		List<AttributeDelta> deltas = null;

		// A policy registered under TYPE_ID limits which attributes are compared and supplies the
		// algorithm for each; without one, all eight are compared with the engines' defaults.
		final ClassDeltaPolicy classPolicy =
			context.getPolicy(TYPE_ID);

		if (classPolicy == null) {
			deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._userName.delta(_userName, that._userName, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._userRole.delta(_userRole, that._userRole, context));
			// The null flag turns into a null Long, so an unset time shows up as null in the delta
			// instead of as a stale number.
			deltas = AttributeEngine.add(deltas, Engine.instance._creationDateTime.delta(
					_creationDateTimeNull ? null : _creationDateTime, that._creationDateTimeNull ? null : that._creationDateTime, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._descriptionAttachments.delta(_descriptionAttachments, that._descriptionAttachments, context));
			deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, context));
		}
		else {

			// Attributes missing from the policy are skipped entirely, so they can never appear in
			// the delta.
			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.id)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.id);
				deltas = AttributeEngine.add(deltas, Engine.instance._id.delta(_id, that._id, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.userName)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.userName);
				deltas = AttributeEngine.add(deltas, Engine.instance._userName.delta(_userName, that._userName, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.userRole)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.userRole);
				deltas = AttributeEngine.add(deltas, Engine.instance._userRole.delta(_userRole, that._userRole, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.creationDateTime)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.creationDateTime);
				// Same null-flag conversion as the no-policy branch, but with the policy's
				// algorithm.
				deltas = AttributeEngine.add(deltas, Engine.instance._creationDateTime.delta(
						_creationDateTimeNull ? null : _creationDateTime, that._creationDateTimeNull ? null : that._creationDateTime, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.type)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.type);
				deltas = AttributeEngine.add(deltas, Engine.instance._type.delta(_type, that._type, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.description)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.description);
				deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, that._description, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.descriptionAttachments)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.descriptionAttachments);
				deltas = AttributeEngine.add(deltas, Engine.instance._descriptionAttachments.delta(_descriptionAttachments, that._descriptionAttachments, algorithm, context));
			} /* else ignore. */

			if (classPolicy.containsAttribute(selveria.cfmu.imt.iem.Log.Attributes.state)) {
				final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(selveria.cfmu.imt.iem.Log.Attributes.state);
				deltas = AttributeEngine.add(deltas, Engine.instance._state.delta(_state, that._state, algorithm, context));
			} /* else ignore. */

		}

		return deltas;
    }

	/**
	 * Names each attribute; used as the key for delta policies and as the identity of each
	 * attribute engine.
	 */
	public enum Attributes implements Versioned
	{
		id,
		userName,
		userRole,
		creationDateTime,
		type,
		description,
		descriptionAttachments,
		state;

		@Override
		public boolean isSupportedBy(final NMVersion version)
		{
			// Every attribute is supported in every version.
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(final NMVersion version)
	{
		// Always true, so validateClass never reports an unsupported version for a plain Log.
		return true;
	}

    /**
     * Per-class metadata: one attribute engine per field, used by every equality, validation, copy
     * and delta call on Log.
     */
    public static class Engine extends ClassEngine {
    	/**
    	 * Created when the class is initialised, with the isAbstract and isFinal flags both false.
    	 */
    	public static final Engine instance = new Engine(Log.class, false, false);
    	
    	public AttributeEngine<Attributes> _id;
    	public AttributeEngine<Attributes> _userName;
    	public AttributeEngine<Attributes> _userRole;
    	public AttributeEngine<Attributes> _creationDateTime;
    	public AttributeEngine<Attributes> _type;
    	public AttributeEngine<Attributes> _description;
    	public AttributeEngine<Attributes> _descriptionAttachments;
    	public AttributeEngine<Attributes> _state;
    	
        protected Engine(final Class<?> type,
				 final boolean isAbstract,
				 final boolean isFinal)
        {
        	// The raw cast hands the class object to the superclass constructor without a generic
        	// type check.
        	super((Class) type, isAbstract, isFinal);
        }

		@SuppressWarnings("unchecked")
		@Override
		protected void initialise() {
	     	// The superclass set-up runs first, before any attribute engine is assigned.
	     	super.initialise();
	     	
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines;
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality;
			// One set shared by all eight attribute engines, while each attribute gets its own
			// new, empty maps of contextual engines and optionality.
			final Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			// The id is checked through a typedef wrapping the backend-id engine.
			final TypeEngine idEngine = new TypedefTypeEngine(BackendIdEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_id = new AttributeEngine<Attributes> (Attributes.id, true,
					idEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			final TypeEngine userNameEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 12, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_userName = new AttributeEngine<Attributes> (Attributes.userName, false,
					userNameEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			final TypeEngine userRoleEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 63, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_userRole = new AttributeEngine<Attributes> (Attributes.userRole, false,
					userRoleEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			// The creation time uses a typedef over the date-time engine, the same engine whose
			// validate and delta receive the null flag or a null Long.
			final TypeEngine creationDateTimeEngine = new TypedefTypeEngine(DateTimeEngine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_creationDateTime = new AttributeEngine<Attributes> (Attributes.creationDateTime, true,
					creationDateTimeEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			// Log type and publication state use enum engines built from the engines of those enum
			// classes.
			final TypeEngine typeEngine = new EnumTypeEngine(LogType.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_type = new AttributeEngine<Attributes> (Attributes.type, false,
					typeEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			final TypeEngine descriptionEngine = new StringTypeEngine(ExchangeModelType.IEM, null, 255, false, false, null, null);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_description = new AttributeEngine<Attributes> (Attributes.description, true,
					descriptionEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			// Each element of the attachment set is handled through a class-type engine over
			// Attachment's engine, so equality, copy and delta recurse into every attachment.
			final TypeEngine descriptionAttachmentsEngine = new SetTypeEngine(null, null, false, false, false,  new ClassTypeEngine(Attachment.Engine.instance));
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_descriptionAttachments = new AttributeEngine<Attributes> (Attributes.descriptionAttachments, true,
					descriptionAttachmentsEngine, contextualEngines, contextualOptionality, affectingContexts);
					
			final TypeEngine stateEngine = new EnumTypeEngine(PublicationState.Engine.instance);
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
					
			_state = new AttributeEngine<Attributes> (Attributes.state, true,
					stateEngine, contextualEngines, contextualOptionality, affectingContexts);
		}

        @Override
		public Log create() {
			return new Log();
		}
    }
    
    /**
     * Constant names match type-id strings, so a type id converts with valueOf.
     */
    public enum Discriminator {
    	imt_Log,
    	imt_ActivityLog,
    	imt_ChangeLog
    }
    
    public static Discriminator discriminator(final Log value) {
    	// A plain Log yields imt_Log; a type id that matches no constant makes valueOf throw
    	// IllegalArgumentException, and a null value throws NullPointerException.
    	return Discriminator.valueOf(value.typeId(Log.class));
    }

    private String _id;
    private String _userName;
    private String _userRole;
    private long _creationDateTime;
    /**
     * True until setCreationDateTime is called; while true, _creationDateTime carries no meaning.
     */
    private boolean _creationDateTimeNull = true;
    private LogType _type;
    private String _description;
    /**
     * Holds whatever set reference was last passed in, or a new set built by the set engine when
     * this Log is a deep copy.
     */
    private java.util.Set<Attachment> _descriptionAttachments;
    private PublicationState _state;

}
