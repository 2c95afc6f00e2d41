/*
 * Holds a query record for an ANM release on top of Query: a wef value, the ANM date and sequence
 * number, the release time, who last changed it and when, and an array of AnmRegDesc entries. The
 * two int attributes each have a separate null flag, so "undefined" differs from 0. Equality,
 * validation, deep copy and delta each run the superclass step first and then hand each attribute
 * to its AttributeEngine in the shared Engine.instance. Validation and delta record each visited
 * object or pair in the caller's context, so a shared or cyclic reference reuses the stored result
 * instead of being processed again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateAndHms;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Field order here matches the Attributes enum and the Engine fields, and every per-attribute
 * method walks the attributes in that same order.
 */
public class NdqAnmRel extends Query {

    private static final long serialVersionUID = 1L;
    
    /**
     * Used by typeId(), by the type check in delta() and as the key for looking up a
     * ClassDeltaPolicy in deltaAttributes().
     */
    public static final String TYPE_ID = "_atfcm_NdqAnmRel";
    @Override public String typeId() {
        return TYPE_ID;
    }
    
    /**
     * The instance itself serves as its delta identity, not a key built from its field values.
     */
    @Override public Object deltaId() {
        return this;
    }

    /**
     * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and defers to
     * Query for any other class; for example, invokerClass == Query.class gives
     * "_atfcm_NdqAnmRel".
     */
    @Override public String typeId(Class<?> invokerClass) {
        return invokerClass==NdqAnmRel.class || invokerClass==NdqAnmRel.class.getSuperclass() 
        ? TYPE_ID
    	: super.typeId(invokerClass);
    }

    private int _wef;
    /**
     * Starts true, so on a new object isWefNull() is true and getWef() throws until setWef is
     * called.
     */
    private boolean _wefNull = true;
    
    public void setWef(int _wef) {
        this._wef = _wef;
        _wefNull = false;
    }
    
    public int getWef() {
		// Throws instead of returning the stale int, because 0 or any leftover value could be
		// mistaken for a real wef.
		if (_wefNull) throw new UndefinedPrimitiveFieldException( "wef") ;
        return _wef;
    }

    /**
     * Only raises the flag and leaves the old int in place; getters, equality and delta all check
     * the flag first, so that value is ignored until the next setWef.
     */
    public void setWefNull() {
        _wefNull = true;
    }
    
    public boolean isWefNull() {
        return _wefNull;
    }
    
    private DateAndHms _modified;
    
    public void setModified(DateAndHms _modified) {
        this._modified = _modified;
    }
    
    public DateAndHms getModified() {
        return _modified;
    }
    
    private Date _anmDate;
    
    public void setAnmDate(Date _anmDate) {
        this._anmDate = _anmDate;
    }
    
    public Date getAnmDate() {
        return _anmDate;
    }
    
    private int _anmSequenceNr;
    /**
     * Same scheme as wef: true until setAnmSequenceNr runs, and setAnmSequenceNrNull raises it
     * again without clearing the int.
     */
    private boolean _anmSequenceNrNull = true;
    
    public void setAnmSequenceNr(int _anmSequenceNr) {
        this._anmSequenceNr = _anmSequenceNr;
        _anmSequenceNrNull = false;
    }
    
    public int getAnmSequenceNr() {
		if (_anmSequenceNrNull) throw new UndefinedPrimitiveFieldException( "anmSequenceNr") ;
        return _anmSequenceNr;
    }

    public void setAnmSequenceNrNull() {
        _anmSequenceNrNull = true;
    }
    
    public boolean isAnmSequenceNrNull() {
        return _anmSequenceNrNull;
    }
    
    private DateAndHms _releaseDate;
    
    public void setReleaseDate(DateAndHms _releaseDate) {
        this._releaseDate = _releaseDate;
    }
    
    public DateAndHms getReleaseDate() {
        return _releaseDate;
    }
    
    private String _modifiedBy;
    
    public void setModifiedBy(String _modifiedBy) {
        this._modifiedBy = _modifiedBy;
    }
    
    public String getModifiedBy() {
        return _modifiedBy;
    }
    
    /**
     * Setter and getter store and return the array reference as is, so a caller who changes the
     * array's elements changes this object.
     */
    private AnmRegDesc[] _anmRegDesc;
    
    public void setAnmRegDesc(AnmRegDesc[] _anmRegDesc) {
        this._anmRegDesc = _anmRegDesc;
    }
    
    public AnmRegDesc[] getAnmRegDesc() {
        return _anmRegDesc;
    }
    
    /**
     * Adds none of this class's fields, so the hash is exactly the one Query computes.
     */
    @Override public int hashCode() {
		int code = super.hashCode();
    	return code;
    }

    /**
     * Starts a fresh CopyContext for the IEM exchange model, so nothing is shared with any copy
     * already in progress.
     */
    @Override public NdqAnmRel copy() {
        return deepCopy( new CopyContext(ExchangeModelType.IEM));
    }    
    
    /**
     * The same reference is equal at once. Otherwise Query's fields must match and o must be an
     * NdqAnmRel, and then each attribute engine compares one field; the int fields are passed with
     * their null flags. The && chain stops at the first field that differs.
     */
    @Override public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this==o;
        if (!equals && super.deepEquals(o, context) && o instanceof NdqAnmRel) {
            NdqAnmRel that = (NdqAnmRel) o;
            equals = Engine.instance._wef.deepEquals(_wef, _wefNull, that._wef, that._wefNull, context)
			  && Engine.instance._modified.deepEquals(_modified, that._modified, context)
			  && Engine.instance._anmDate.deepEquals(_anmDate, that._anmDate, context)
			  && Engine.instance._anmSequenceNr.deepEquals(_anmSequenceNr, _anmSequenceNrNull, that._anmSequenceNr, that._anmSequenceNrNull, context)
			  && Engine.instance._releaseDate.deepEquals(_releaseDate, that._releaseDate, context)
			  && Engine.instance._modifiedBy.deepEquals(_modifiedBy, that._modifiedBy, context)
			  && Engine.instance._anmRegDesc.deepEquals(_anmRegDesc, that._anmRegDesc, context)
			; 
        }
        return equals;
    }    
    
    
    /**
     * Results are cached in the context per object. Marking this object visited before
     * validateClass runs means a reference cycle that leads back here takes the cached branch and
     * does not recurse forever.
     */
    @Override public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
    }
    
    @Override protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Query's result is merged with this class's attribute errors. This class has no
		// element-level or named errors of its own, so it passes null for both.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Starts from null and threads the list through AttributeEngine.add once per attribute, in
     * declaration order. Each int is checked together with its null flag, so the engine can tell
     * an absent value from a set one.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;
		errors = AttributeEngine.add(errors, Engine.instance._wef.validate(_wef, _wefNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._modified.validate(_modified, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._anmDate.validate(_anmDate, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._anmSequenceNr.validate(_anmSequenceNr, _anmSequenceNrNull, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._releaseDate.validate(_releaseDate, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._modifiedBy.validate(_modifiedBy, context, version));
		errors = AttributeEngine.add(errors, Engine.instance._anmRegDesc.validate(_anmRegDesc, context, version));
		return errors;
    }
    
    /**
     * Creates the empty instance here and leaves the field copying to deepCopyAttributes, which
     * runs Query's copy first.
     */
    @Override public NdqAnmRel deepCopy(CopyContext context) {
    	NdqAnmRel copy = new NdqAnmRel();
    	deepCopyAttributes(copy, context);
    	return copy;
    }
    
	protected void deepCopyAttributes(NdqAnmRel copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		// Each primitive is copied with its flag, so a value marked null stays undefined in the
		// copy even though the stale int is carried over.
		copy._wef = _wef;
		copy._wefNull = _wefNull;
		// Object-valued fields go through their engines with the same context, so a shared
		// reference is handled by the context rather than here; each result is cast back to the
		// field's type.
		copy._modified = (DateAndHms) NdqAnmRel.Engine.instance._modified.deepCopy(_modified, context);
		copy._anmDate = (Date) NdqAnmRel.Engine.instance._anmDate.deepCopy(_anmDate, context);
		copy._anmSequenceNr = _anmSequenceNr;
		copy._anmSequenceNrNull = _anmSequenceNrNull;
		copy._releaseDate = (DateAndHms) NdqAnmRel.Engine.instance._releaseDate.deepCopy(_releaseDate, context);
		copy._modifiedBy = (String) NdqAnmRel.Engine.instance._modifiedBy.deepCopy(_modifiedBy, context);
		copy._anmRegDesc = (AnmRegDesc[]) NdqAnmRel.Engine.instance._anmRegDesc.deepCopy(_anmRegDesc, context);
	}
    
	/**
	 * Returns null when the two objects show no difference. Otherwise it returns one kind of
	 * delta: a null delta, a type-id delta, or a list of attribute deltas.
	 */
	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
    	ClassTypeDelta delta = null;
    	// The pair, not the single object, is the cache key, so comparing this object against two
    	// different partners gives two separate entries.
    	IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
    	if(context.wasVisited(identityPair)) {
    		delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
    	} else {
    		context.setVisited(identityPair);
        	// Left is this object, which is present, and right is the missing one, so the null
        	// delta is recorded as FALSE then TRUE.
        	if (o==null) {
        		delta = new ClassTypeDelta();
        		BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        		nullDelta.setLeft(Boolean.FALSE);
        		nullDelta.setRight(Boolean.TRUE);
        		delta.setNullDelta(nullDelta);
        	} else if (!typeId().equals(o.typeId())) {
        		delta = new ClassTypeDelta();
        		StringTypeDelta typeIdDelta = new StringTypeDelta();
        		typeIdDelta.setLeft(typeId());
        		typeIdDelta.setRight(o.typeId());
        		delta.setTypeIdDelta(typeIdDelta);
        	} else {
        		// The cast relies on equal type ids meaning o is an NdqAnmRel. A null list means
        		// no attribute differed, so delta stays null.
        		List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqAnmRel)o, context);
        		if (attributeDeltaList != null) {
        			delta = new ClassTypeDelta();
        			delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
        			delta.setAttributeDeltas(attributeDeltas);
        		}
        	}
        	// Only a non-null delta is stored as the pair's details; the pair was already marked
        	// visited above.
        	if (delta != null) {
        		context.setVisitedDetails(identityPair, delta);
        	}
    	}
    	return delta;
	}
    
	/**
	 * With no ClassDeltaPolicy registered under TYPE_ID, all seven attributes are compared with
	 * their default algorithm. With a policy, only the attributes it lists are compared, each with
	 * the algorithm it names; the rest are skipped.
	 */
	protected List<AttributeDelta> deltaAttributes(NdqAnmRel that, DeltaContext context) {
    	List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
        	// An int that is flagged null is passed as null, so an undefined value against a set
        	// one is a difference. For example, this wef undefined and that wef 5 gives
        	// delta(null, 5).
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._wef.delta(_wefNull ? null : _wef, that._wefNull ? null : that._wef, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._modified.delta(_modified, that._modified, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmDate.delta(_anmDate, that._anmDate, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmSequenceNr.delta(_anmSequenceNrNull ? null : _anmSequenceNr, that._anmSequenceNrNull ? null : that._anmSequenceNr, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._releaseDate.delta(_releaseDate, that._releaseDate, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, context));
        	deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmRegDesc.delta(_anmRegDesc, that._anmRegDesc, context));
        } else {
        	if (classPolicy.containsAttribute(Attributes.wef)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.wef);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._wef.delta(_wefNull ? null : _wef, that._wefNull ? null : that._wef, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.modified)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modified);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._modified.delta(_modified, that._modified, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.anmDate)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anmDate);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmDate.delta(_anmDate, that._anmDate, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.anmSequenceNr)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anmSequenceNr);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmSequenceNr.delta(_anmSequenceNrNull ? null : _anmSequenceNr, that._anmSequenceNrNull ? null : that._anmSequenceNr, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.releaseDate)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.releaseDate);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._releaseDate.delta(_releaseDate, that._releaseDate, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.modifiedBy)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.modifiedBy);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._modifiedBy.delta(_modifiedBy, that._modifiedBy, algorithm, context));
        	}
        	if (classPolicy.containsAttribute(Attributes.anmRegDesc)) {
        		TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.anmRegDesc);
        		deltas = AttributeEngine.add(deltas, NdqAnmRel.Engine.instance._anmRegDesc.delta(_anmRegDesc, that._anmRegDesc, algorithm, context));
        	}
        }
        return deltas;
    }

	

    /**
     * These constants are the keys a ClassDeltaPolicy uses to select attributes, and each
     * AttributeEngine carries one as its identity.
     */
    public enum Attributes implements Versioned {
        wef, 
        modified, 
        anmDate, 
        anmSequenceNr, 
        releaseDate, 
        modifiedBy, 
        anmRegDesc
        
        ;
        
        
        /**
         * Every attribute reports support for any NMVersion, because nothing here checks the
         * version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    
    /**
     * The class as a whole is likewise reported as supported by every version.
     */
    @Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}



	/**
	 * The engine fields are filled in initialise(), not in the constructor, so they are null until
	 * that has run; every method of NdqAnmRel above reads them through Engine.instance.
	 */
	public static class Engine extends Query.Engine {

        /**
         * Built once, when the class loads, with NdqAnmRel.class and false for both the abstract
         * and final flags of the Query.Engine constructor.
         */
        public static final Engine instance = new Engine( NdqAnmRel.class, false, false);

        
		public AttributeEngine<Attributes> _wef;
		public AttributeEngine<Attributes> _modified;
		public AttributeEngine<Attributes> _anmDate;
		public AttributeEngine<Attributes> _anmSequenceNr;
		public AttributeEngine<Attributes> _releaseDate;
		public AttributeEngine<Attributes> _modifiedBy;
		public AttributeEngine<Attributes> _anmRegDesc;
		

        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal) {
            super( type, isAbstract, isFinal);
        }


        /**
         * Runs Query's setup first. Then, for each attribute, it builds a default type engine with
         * empty per-context engine and optionality maps and wraps them in an AttributeEngine whose
         * second argument is false for every attribute.
         */
        @Override protected void initialise() {
        	super.initialise();

        	TypeEngine defaultEngine;
        	Map<ValidationContext, TypeEngine> contextualEngines;
        	Map<ValidationContext, AttributePresence> contextualOptionality;
        	HashSet<ValidationContext> affectingContexts;


        	// A single empty set is shared by all seven attribute engines, unlike the maps, which
        	// are recreated for each attribute.
        	affectingContexts = new HashSet<ValidationContext>();

            // wef is an int checked through the PlanNumIdEngine typedef rather than a class
            // engine.
            defaultEngine = new TypedefTypeEngine(PlanNumIdEngine.instance);
            // A new map is made for each attribute so that the attribute engines never share one.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _wef = new AttributeEngine<Attributes>(Attributes.wef, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // Last-modification Timestamp
            _modified = new AttributeEngine<Attributes>(Attributes.modified, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(Date.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // ANM date
            _anmDate = new AttributeEngine<Attributes>(Attributes.anmDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The sequence number is likewise an int, checked through the SequenceNumberEngine
            // typedef.
            defaultEngine = new TypedefTypeEngine(SequenceNumberEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // ANM Sequence Number
            _anmSequenceNr = new AttributeEngine<Attributes>(Attributes.anmSequenceNr, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new ClassTypeEngine(DateAndHms.Engine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // Date/Time of the release
            _releaseDate = new AttributeEngine<Attributes>(Attributes.releaseDate, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // modifiedBy is a String checked through the UserIdEngine typedef.
            defaultEngine = new TypedefTypeEngine(UserIdEngine.instance);
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            // User who made the modification
            _modifiedBy = new AttributeEngine<Attributes>(Attributes.modifiedBy, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // The array engine checks each element with AnmRegDesc's class engine; every other
            // constructor argument is null or false.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(AnmRegDesc.Engine.instance));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _anmRegDesc = new AttributeEngine<Attributes>(Attributes.anmRegDesc, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        
        }

		/**
		 * The new instance has every object field null and both int attributes flagged as
		 * undefined.
		 */
		@Override public NdqAnmRel create() {
            return new NdqAnmRel();
        }

    }

}
