/*
 * Holds one error description (a numeric id, an error class, a name, a description, group numbers,
 * an ignorable flag, match criteria and exemption criteria strings) and implements equality,
 * validation, copying and delta over those eight attributes. Each operation walks the attributes
 * in the same fixed order and hands each value to that attribute's engine on the static
 * Engine.instance singleton. That singleton's initialise must therefore have run before any of
 * these operations is used. The two primitive attributes carry a separate null flag, which the
 * operations either pass alongside the value or turn into a null. Validation and delta both record
 * visits on their context objects, so an object or pair met again in the same run is not processed
 * twice, and overloads without a context or version fall back to an IEM context and
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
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

/**
 * Mutable model object whose setters store the references they are given, so an array passed to
 * setGroups or setExemptionCriteria stays shared with the caller unless the object is deep copied.
 */
public class ErrorDescription
    implements ModelClass
{

    private static final long serialVersionUID = 1L;

    /**
     * Returned by typeId(). deltaAttributes uses it as the key for the class policy, and delta
     * compares it with the other object's typeId before looking at any attribute.
     */
    public static final String TYPE_ID = "_flight_ifps_ErrorDescription";

    public String typeId() {
        return TYPE_ID;
    }

	/**
	 * Returns the instance itself as its delta identity, rather than any attribute such as
	 * uniqueId.
	 */
	public Object deltaId()
    {
        return this;
    }

    /**
     * Ignores the invoking class, so every caller receives TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }


    /**
     * Storing a value also clears the null flag; without that reset, getUniqueId would keep
     * throwing after a value has been set.
     */
    public void setUniqueId(int _uniqueId) {
        this._uniqueId = _uniqueId;
        _uniqueIdNull = false;
    }

    /**
     * Throws while the flag is set. A new instance is in that state until setUniqueId is called,
     * so callers unsure of the state should check isUniqueIdNull first.
     */
    public int getUniqueId() {
        if(_uniqueIdNull) {
            throw new UndefinedPrimitiveFieldException("uniqueId");
        }
        return _uniqueId;
    }

    /**
     * Only raises the flag and leaves the previous int in _uniqueId. deepCopyAttributes still
     * copies that int, while equality passes the flag along with it and delta replaces it by null.
     */
    public void setUniqueIdNull() {
        _uniqueIdNull = true;
    }

    public boolean isUniqueIdNull() {
        return _uniqueIdNull;
    }
    public void setErrClass(ErrorClass _errClass) {
        this._errClass = _errClass;
    }

    public ErrorClass getErrClass() {
        return _errClass;
    }
    public void setName(String _name) {
        this._name = _name;
    }

    public String getName() {
        return _name;
    }
    public void setDescription(String _description) {
        this._description = _description;
    }

    public String getDescription() {
        return _description;
    }
    public void setGroups(int[] _groups) {
        this._groups = _groups;
    }

    public int[] getGroups() {
        return _groups;
    }
    /**
     * Same pattern as uniqueId: storing a value clears _ignorableNull, so getIgnorable stops
     * throwing.
     */
    public void setIgnorable(boolean _ignorable) {
        this._ignorable = _ignorable;
        _ignorableNull = false;
    }

    /**
     * A new instance throws here until setIgnorable runs, because _ignorableNull starts out true.
     */
    public boolean getIgnorable() {
        if(_ignorableNull) {
            throw new UndefinedPrimitiveFieldException("ignorable");
        }
        return _ignorable;
    }

    public void setIgnorableNull() {
        _ignorableNull = true;
    }

    public boolean isIgnorableNull() {
        return _ignorableNull;
    }
    public void setCriteria(ErrorMatch _criteria) {
        this._criteria = _criteria;
    }

    public ErrorMatch getCriteria() {
        return _criteria;
    }
    public void setExemptionCriteria(String[] _exemptionCriteria) {
        this._exemptionCriteria = _exemptionCriteria;
    }

    public String[] getExemptionCriteria() {
        return _exemptionCriteria;
    }private int _uniqueId;
    /**
     * Each primitive attribute pairs its value with a null flag that starts as true, so a new
     * object reports both uniqueId and ignorable as unset; the reference attributes use plain null
     * for that.
     */
    private boolean _uniqueIdNull = true;
    private ErrorClass _errClass;
    private String _name;
    private String _description;
    private int[] _groups;
    private boolean _ignorable;
    private boolean _ignorableNull = true;
    private ErrorMatch _criteria;
    private String[] _exemptionCriteria;


    /**
     * Names the eight attributes in the same order as the fields. The constants label each
     * AttributeEngine and are the keys used to query a ClassDeltaPolicy in deltaAttributes.
     */
    public enum Attributes implements Versioned
    {
        uniqueId,

        errClass, 

        name, 

        description, 

        groups, 

        ignorable, 

        criteria, 

        exemptionCriteria;



        /**
         * Returns true for every version, so no attribute is limited to particular versions.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }

        
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals whatever the attributes
     * hold, since any two equal objects share that code.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }

    /**
     * Only ComplexModelObject arguments get the deep comparison, with a new IEM EqualsContext for
     * each call. Null and any other type give false, and the final modifier keeps subclasses from
     * changing this.
     */
    @Override
    public final boolean equals(Object o) {
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }


    /**
     * Version used by the overloads that take none; it is built from the three components shown.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0,
				0});

    /**
     * Chains to validate(role, version) with CURRENT_VERSION, which then builds an IEM
     * ValidateContext with the DEFAULT validation context and the given role.
     */
    @Override
    public final ClassTypeValidationError validate(String role) 
    {
    	return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role,
    		NMVersion version) 
    {
    	return validate(
    			new ValidateContext(ExchangeModelType.IEM,
    			ValidationContext.DEFAULT, role), version);
    }

    /**
     * Keeps the caller's context but fills in CURRENT_VERSION.
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
    	return validate(context, CURRENT_VERSION); 
    }
    
    /**
     * Starts a delta run with a new IEM DeltaContext. This object is the left side and other the
     * right side, as the null case in delta shows.
     */
    @Override
    public final ClassTypeDelta delta(ModelObject other) 
    {
    	return delta(other, new DeltaContext(ExchangeModelType.IEM));
	}

    /**
     * Deep copy through a new IEM CopyContext; nested objects and arrays in the result come from
     * each attribute engine's deepCopy.
     */
    @Override
    public ErrorDescription copy() 
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Identity returns true at once. Otherwise the argument must be an ErrorDescription, so
     * another ComplexModelObject type never compares equal. The eight comparisons are chained with
     * &&, so the first unequal attribute skips the rest. The primitives pass both value and null
     * flag for each side, so the engine sees whether each side is set, not only the int.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals && o instanceof ErrorDescription) {
            ErrorDescription that = (ErrorDescription)o;
            equals =
                Engine.instance._uniqueId.deepEquals(this._uniqueId, this._uniqueIdNull,
                                                that._uniqueId, that._uniqueIdNull, context) &&
                Engine.instance._errClass.deepEquals(this._errClass, that._errClass, context) &&
                Engine.instance._name.deepEquals(this._name, that._name, context) &&
                Engine.instance._description.deepEquals(this._description, that._description, context) &&
                Engine.instance._groups.deepEquals(this._groups, that._groups, context) &&
                Engine.instance._ignorable.deepEquals(this._ignorable, this._ignorableNull,
                                                that._ignorable, that._ignorableNull, context) &&
                Engine.instance._criteria.deepEquals(this._criteria, that._criteria, context) &&
                Engine.instance._exemptionCriteria.deepEquals(this._exemptionCriteria, that._exemptionCriteria, context);
        }
        return equals;
    }               

    
    /**
     * Marks this object visited before validating its attributes, so a path back to it through a
     * nested object such as criteria does not validate it again. A later visit with the same
     * context returns whatever details the first pass recorded instead of repeating the work.
     */
    @Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) 
    {
        ClassTypeValidationError error = null;
        if(context.wasVisited(this)) {
            error = context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            // Must stay between setVisited and setVisitedDetails: the mark has to exist before the
            // nested validation runs, and the details only exist once it has finished.
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }                           
	
	
	/**
	 * Builds the class-level error: an unsupported-version marker if isSupportedBy rejects the
	 * version, then the attribute errors merged in through ClassTypeEngine.add. Attribute
	 * validation runs even when the version is rejected, so both kinds of problem can be reported
	 * together.
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
	{
		ClassTypeValidationError error = null;
        // Because isSupportedBy in this class returns true, this branch only runs when a subclass
        // overrides that method.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            // version.format(3) supplies the text recorded for the rejected version.
            error.setUnsupportedVersion(version.format(3));
        }
        
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Nothing in this class fills either collection, so both reach ClassTypeEngine.add as
        // null.
        final String[] emElementErrorsStr = null;
        final Map<String,List<ValidationError>> validationErrorsStr = null;

        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                        emElementErrorsStr, validationErrorsStr);
        return error;
    }

	/**
	 * Starts from null and reassigns the result of each AttributeEngine.add call, so whatever list
	 * that helper returns is carried through all eight calls. Every attribute is validated in
	 * field order, whatever the earlier results.
	 */
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
	{
		List<AttributeValidationError> errors = null;
        
        // The primitive attributes also pass their null flag, so the engine can tell an unset id
        // from a stored one.
        errors = AttributeEngine.add(errors, Engine.instance._uniqueId.validate(_uniqueId, _uniqueIdNull, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._errClass.validate(_errClass, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._name.validate(_name, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._description.validate(_description, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._groups.validate(_groups, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._ignorable.validate(_ignorable, _ignorableNull, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._criteria.validate(_criteria, context, version));        
        
        errors = AttributeEngine.add(errors, Engine.instance._exemptionCriteria.validate(_exemptionCriteria, context, version));        
        return errors;
	}

	/**
	 * Creates the copy with the no-argument constructor, then fills it. deepCopyAttributes takes
	 * the target as a parameter, so it can also fill an instance created elsewhere.
	 */
	@Override
    public ErrorDescription deepCopy(CopyContext context) 
    {
        ErrorDescription copy = new ErrorDescription();

        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(ErrorDescription copy, CopyContext context ) 
    {
        // Primitives and their null flags are copied by value, which keeps an unset attribute
        // unset in the copy; for example, _uniqueIdNull true with a leftover _uniqueId stays
        // exactly that.
        copy._uniqueId =  this._uniqueId;
        copy._uniqueIdNull =  this._uniqueIdNull;
        // Reference attributes go through their engine with the shared CopyContext, and each cast
        // restores the field type from the engine's Object result.
        copy._errClass = (ErrorClass)Engine.instance._errClass.deepCopy(this._errClass, context);
        copy._name = (String)Engine.instance._name.deepCopy(this._name, context);
        copy._description = (String)Engine.instance._description.deepCopy(this._description, context);
        copy._groups = (int[])Engine.instance._groups.deepCopy(this._groups, context);
        copy._ignorable =  this._ignorable;
        copy._ignorableNull =  this._ignorableNull;
        copy._criteria = (ErrorMatch)Engine.instance._criteria.deepCopy(this._criteria, context);
        copy._exemptionCriteria = (String[])Engine.instance._exemptionCriteria.deepCopy(this._exemptionCriteria, context);
    }

    /**
     * Returns null when no difference is found. In that case the pair is marked visited but no
     * details are stored, because only non-null results are cached.
     */
    @Override
    public ClassTypeDelta delta(ModelObject other, DeltaContext context)
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair(this, other);
        if(context.wasVisited(identityPair)) {
            delta = context.getVisitedDetails(identityPair);
        }
        else {
            // Marking the pair visited before comparing attributes stops a cycle through nested
            // objects from comparing the same pair again.
            context.setVisited(identityPair);
            // Example: a.delta(null) gives a ClassTypeDelta whose null delta has left FALSE for
            // this side and right TRUE for the missing other side, with no attribute deltas.
            if(other == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(!typeId().equals(other.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(other.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // Relies on an equal typeId meaning that other is an ErrorDescription; otherwise
                // this cast throws ClassCastException.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((ErrorDescription)other, context);
                if(attributeDeltaList != null) {
                    // some difference has been identified
                    delta = new ClassTypeDelta();
                    // The type id is set on the result only here, where attribute differences were
                    // found.
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Engine describing the attributes of {@link ErrorDescription}
     * and creating instances of it.
     */
    public static class Engine extends ClassEngine
    {
    	
    	/**
    	 * Single engine shared by every ErrorDescription, built as neither abstract nor final. Its
    	 * attribute engine fields are assigned in initialise, not in the constructor, so they stay
    	 * null until that method has run.
    	 */
    	public static final Engine instance = new Engine(ErrorDescription.class, false, false);

        /**
         * One engine per attribute, read directly by ErrorDescription's equality, validation, copy
         * and delta code; they are public and non-final and are assigned in initialise.
         */
        public AttributeEngine<Attributes> _uniqueId;
        public AttributeEngine<Attributes> _errClass;
        public AttributeEngine<Attributes> _name;
        public AttributeEngine<Attributes> _description;
        public AttributeEngine<Attributes> _groups;
        public AttributeEngine<Attributes> _ignorable;
        public AttributeEngine<Attributes> _criteria;
        public AttributeEngine<Attributes> _exemptionCriteria;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        @SuppressWarnings({ "unchecked", "rawtypes" })
        protected void initialise() 
        {
            // The superclass is initialised first, before any attribute engine is built.
            super.initialise();
            
            // A single empty set is shared by all eight AttributeEngines instead of one set per
            // attribute.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts 
            	= new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            
    		// Each attribute gets a default type engine plus empty contextual engine and
    		// optionality maps, so no validation context changes how any attribute is handled
    		// here. All eight engines are built with the same true flag.
    		TypeEngine _uniqueIdDefaultEngine =
                new IntTypeEngine(null, null, false, false);
    		Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _uniqueIdContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
    		Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _uniqueIdContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
    		_uniqueId =
                new AttributeEngine<Attributes>(Attributes.uniqueId, true, _uniqueIdDefaultEngine,
                                            _uniqueIdContextualEngines, _uniqueIdContextualOptionality, 
                                            affectingContexts);

            // errClass and criteria delegate to the engine instances of ErrorClass and ErrorMatch,
            // so those must already exist when this runs.
            TypeEngine _errClassDefaultEngine =
                new EnumTypeEngine(ErrorClass.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _errClassContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _errClassContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _errClass =
                new AttributeEngine<Attributes>(Attributes.errClass, true, _errClassDefaultEngine,
                                            _errClassContextualEngines, _errClassContextualOptionality, 
                                            affectingContexts);

            TypeEngine _nameDefaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _nameContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _nameContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _name =
                new AttributeEngine<Attributes>(Attributes.name, true, _nameDefaultEngine,
                                            _nameContextualEngines, _nameContextualOptionality, 
                                            affectingContexts);

            TypeEngine _descriptionDefaultEngine =
                new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _descriptionContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _descriptionContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _description =
                new AttributeEngine<Attributes>(Attributes.description, true, _descriptionDefaultEngine,
                                            _descriptionContextualEngines, _descriptionContextualOptionality, 
                                            affectingContexts);

            // Group values are checked element by element, with an IntTypeEngine wrapped in an
            // ArrayTypeEngine; exemptionCriteria below does the same with a StringTypeEngine.
            TypeEngine _groupsDefaultEngine =
                new ArrayTypeEngine(null, null, false, false, false, false,
                    new IntTypeEngine(null, null, false, false));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _groupsContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _groupsContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _groups =
                new AttributeEngine<Attributes>(Attributes.groups, true, _groupsDefaultEngine,
                                            _groupsContextualEngines, _groupsContextualOptionality, 
                                            affectingContexts);

            TypeEngine _ignorableDefaultEngine =
                new BooleanTypeEngine();
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _ignorableContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _ignorableContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _ignorable =
                new AttributeEngine<Attributes>(Attributes.ignorable, true, _ignorableDefaultEngine,
                                            _ignorableContextualEngines, _ignorableContextualOptionality, 
                                            affectingContexts);

            TypeEngine _criteriaDefaultEngine =
                new ClassTypeEngine(ErrorMatch.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _criteriaContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _criteriaContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _criteria =
                new AttributeEngine<Attributes>(Attributes.criteria, true, _criteriaDefaultEngine,
                                            _criteriaContextualEngines, _criteriaContextualOptionality, 
                                            affectingContexts);

            TypeEngine _exemptionCriteriaDefaultEngine =
                new ArrayTypeEngine(null, null, false, false, false, false,
                    new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null));
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> _exemptionCriteriaContextualEngines =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> _exemptionCriteriaContextualOptionality =
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _exemptionCriteria =
                new AttributeEngine<Attributes>(Attributes.exemptionCriteria, true, _exemptionCriteriaDefaultEngine,
                                            _exemptionCriteriaContextualEngines, _exemptionCriteriaContextualOptionality, 
                                            affectingContexts);

        }                            
        
        /**
         * Returns a new instance with both primitive null flags set and all references null.
         */
        @Override
        public ErrorDescription create() {
            return new ErrorDescription();
        }
    }

    /**
     * Without a class policy for TYPE_ID, every attribute is compared through its engine's plain
     * delta overload. With a policy, only the attributes it contains are compared, each with the
     * algorithm the policy supplies. Example: a policy listing only name and groups yields at most
     * two attribute deltas, and differences in uniqueId or criteria are ignored.
     */
    protected List<AttributeDelta> deltaAttributes(ErrorDescription other, DeltaContext context) 
    {
        List<AttributeDelta> deltas = null;
    
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        
        if(classPolicy == null) {
            // Unset primitives are boxed to null: this object with no uniqueId against other with
            // uniqueId 7 calls delta(null, 7, context), so an unset side's leftover int never
            // reaches the comparison.
            deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueIdNull ? null :_uniqueId, other._uniqueIdNull ? null : other._uniqueId, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._errClass.delta(_errClass, other._errClass, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, other._name, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, other._description, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._groups.delta(_groups, other._groups, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(_ignorableNull ? null :_ignorable, other._ignorableNull ? null : other._ignorable, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._criteria.delta(_criteria, other._criteria, context));            
            deltas = AttributeEngine.add(deltas, Engine.instance._exemptionCriteria.delta(_exemptionCriteria, other._exemptionCriteria, context));            
        }
        else {
            
            // containsAttribute is checked for each attribute, and the algorithm is looked up only
            // for those the policy contains.
            if(classPolicy.containsAttribute(Attributes.uniqueId)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.uniqueId);
                deltas = AttributeEngine.add(deltas, Engine.instance._uniqueId.delta(_uniqueIdNull ? null :_uniqueId, other._uniqueIdNull ? null : other._uniqueId, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.errClass)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.errClass);
                deltas = AttributeEngine.add(deltas, Engine.instance._errClass.delta(_errClass, other._errClass, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.name)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.name);
                deltas = AttributeEngine.add(deltas, Engine.instance._name.delta(_name, other._name, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.description)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.description);
                deltas = AttributeEngine.add(deltas, Engine.instance._description.delta(_description, other._description, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.groups)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.groups);
                deltas = AttributeEngine.add(deltas, Engine.instance._groups.delta(_groups, other._groups, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.ignorable)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ignorable);
                deltas = AttributeEngine.add(deltas, Engine.instance._ignorable.delta(_ignorableNull ? null :_ignorable, other._ignorableNull ? null : other._ignorable, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.criteria)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.criteria);
                deltas = AttributeEngine.add(deltas, Engine.instance._criteria.delta(_criteria, other._criteria, algorithm, context));            
            }
            
            if(classPolicy.containsAttribute(Attributes.exemptionCriteria)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.exemptionCriteria);
                deltas = AttributeEngine.add(deltas, Engine.instance._exemptionCriteria.delta(_exemptionCriteria, other._exemptionCriteria, algorithm, context));            
            }
            
        }
        
        return deltas;                            
    }
    

	/**
	 * Accepts every version, so validateClass never adds the unsupported-version error for this
	 * class.
	 */
	@Override
	public boolean isSupportedBy(NMVersion version)
	{
		return true;
	}
}
