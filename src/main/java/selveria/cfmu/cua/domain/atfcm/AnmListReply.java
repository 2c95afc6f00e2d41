/*
 * Holds a reply record with an anmDate, an optional integer sequence number and a release date,
 * and provides equality, validation, copying and delta comparison for it in the IEM exchange
 * model. A nested Engine singleton keeps one AttributeEngine per attribute, and the instance
 * methods hand each per-attribute step to those engines in the fixed order anmDate,
 * sequenceNumber, releaseDate. The convenience overloads build an IEM context, and where none is
 * given the built-in version, then forward to the context-taking variants. Validation and delta
 * record each object or object pair in the passed context, so a second visit returns the stored
 * result instead of recomputing it.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.domain.Date;
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

// * DD Name:              AnmListReply
// * DD Code:              _atfcm_AnmListReply
public class AnmListReply implements ModelClass {
	
	/* The serialization UID. */
	private static final long serialVersionUID = 1L;
	
	/* The type identifier of this model object. */
	public final static String TYPE_ID = "_atfcm_AnmListReply";
	
    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        return this;
    }
    
    public String typeId(Class<?> cls) {
        return typeId();
    }

    /**
     * Every constant reports support for any version, so no attribute is excluded by the version
     * passed to validation.
     */
    public static enum Attributes implements Versioned{
        anmDate,
        sequenceNumber,
        releaseDate;
        
        @Override
        public boolean isSupportedBy(NMVersion anmVersion) {
            return true;
        }
    }
    
    /**
     * Per-class metadata whose attribute engines are shared by every AnmListReply through the
     * static instance, used for equality, validation, copying and deltas.
     */
    public static class Engine extends ClassEngine {
        public final static Engine instance = new Engine(AnmListReply.class, false, false);

        public AttributeEngine<Attributes> _anmDate;
        public AttributeEngine<Attributes> _sequenceNumber;
        public AttributeEngine<Attributes> _releaseDate;
    	
    	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
    		super((Class) type, isAbstract, isFinal);
    	}

        /**
         * Builds the three attribute engines; until this has run the engine fields are null and
         * any instance method that reaches them would fail.
         */
        protected void initialise() {
            super.initialise();

            // One empty set is shared by all three attribute engines, and each engine also gets
            // its own empty per-context type and presence maps.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> noContexts = new HashSet<>();

            _anmDate = new AttributeEngine<Attributes>(
                Attributes.anmDate,
                false,
                new ClassTypeEngine(selveria.cfmu.cua.domain.Date.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                noContexts);

            // The sequence number is typed through SequenceNumberEngine rather than as a class
            // type, matching its primitive int storage in the instance.
            _sequenceNumber = new AttributeEngine<Attributes>(
                Attributes.sequenceNumber,
                false,
                new TypedefTypeEngine(SequenceNumberEngine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                noContexts);

            _releaseDate = new AttributeEngine<Attributes>(
                Attributes.releaseDate,
                false,
                new ClassTypeEngine(selveria.cfmu.cua.domain.DateTime.Engine.instance),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>(),
                new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>(),
                noContexts);
        }

    	public AnmListReply create() {
    		return new AnmListReply();
    	}
    }
    
	private Date _anmDate;
    
	private int _sequenceNumber;
    /**
     * Starts true, so a fresh object has no sequence number until setSequenceNumber is called;
     * _sequenceNumber alone cannot express absence because an int has no null.
     */
    private boolean _sequenceNumberNull = true;
    
	private DateTime _releaseDate;
    
    public void setAnmDate(Date anmDate) {
		_anmDate = anmDate;
	}
    
    public Date getAnmDate() {
		return _anmDate;
	}
    
    /**
     * Setting any value, including 0, marks the field as defined.
     */
    public void setSequenceNumber(int sequenceNumber) {
    	_sequenceNumber = sequenceNumber;
    	_sequenceNumberNull = false;
    }
    	
    public int getSequenceNumber() {
    	// Reading an undefined sequence number throws instead of returning the default 0, so
    	// callers should check isSequenceNumberNull first.
    	if (_sequenceNumberNull) {throw new UndefinedPrimitiveFieldException(Attributes.sequenceNumber.name());}
        return _sequenceNumber;
    }
    
    /**
     * Only the flag is cleared; the previous int value stays stored, and every comparison, copy
     * and delta therefore passes the flag along with the value.
     */
    public void setSequenceNumberNull() {
        _sequenceNumberNull = true;
    }
    
    public boolean isSequenceNumberNull() {
    	return _sequenceNumberNull;
    }
    
    public void setReleaseDate(DateTime releaseDate) {
		_releaseDate = releaseDate;
	}
    
    public DateTime getReleaseDate() {
		return _releaseDate;
	}
    
    /**
     * Returns the same value for every instance, so equal objects always share a hash code
     * whatever their attributes hold.
     */
    @Override
    public int hashCode() {
        int code = 0;
        return code;
    }
    
    @Override
    public final boolean equals(Object o) {
        // Any other object type, including null, is unequal; comparison uses a fresh IEM equals
        // context on each call.
        if (o instanceof ComplexModelObject) {
          return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version used by the overloads that take no version argument.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        return validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext vtxt) {
        return validate(vtxt, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject comparisonObject) {
        return delta(comparisonObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public AnmListReply copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext ectxt) {
        // Identity short-circuits the attribute comparison; an instance of AnmListReply or a
        // subclass is compared field by field, any other type is unequal.
        boolean equals = (this == o);
        if (!equals && (o instanceof AnmListReply)) {
        	AnmListReply that = (AnmListReply)o;
            // Evaluation stops at the first differing attribute; the sequence number comparison
            // receives both value and null flag from each side.
            equals =
                AnmListReply.Engine.instance._anmDate.deepEquals(this._anmDate, that._anmDate, ectxt) &&
                AnmListReply.Engine.instance._sequenceNumber.deepEquals(
                	this._sequenceNumber, this._sequenceNumberNull, 
                	that._sequenceNumber, that._sequenceNumberNull, 
                	ectxt) &&
                AnmListReply.Engine.instance._releaseDate.deepEquals(this._releaseDate, that._releaseDate, ectxt);
        }
        return equals;
    }
    
	@Override
    public ClassTypeValidationError validate(ValidateContext vtxt, NMVersion anmVersion) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns the stored result, so an object reached twice
        // during one validation pass is validated only once.
        if (vtxt.wasVisited(this)) {
        	error = (ClassTypeValidationError)vtxt.getVisitedDetails(this);
        } else {
        	// Marked visited before validating, so a path that leads back to this object during
        	// validateClass finds it already visited.
        	vtxt.setVisited(this);
	        error = validateClass(vtxt, anmVersion);
	        vtxt.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext vtxt, NMVersion anmVersion) {
        ClassTypeValidationError error = null;

        // The unsupported-version error is created first and then merged with the attribute errors
        // by ClassTypeEngine.add under this type id.
        if (!isSupportedBy(anmVersion)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(anmVersion.format(3));
        }
        List<AttributeValidationError> attributeErrors = validateAttributes(vtxt, anmVersion);
        String[] childErrors = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> enumerationErrors = null;
        return ClassTypeEngine.add(typeId(), error, attributeErrors, childErrors, enumerationErrors);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext vtxt, NMVersion anmVersion) {
        List<AttributeValidationError> attributeErrors = null;
    	attributeErrors = AttributeEngine.add(attributeErrors, AnmListReply.Engine.instance._anmDate.validate(_anmDate, vtxt, anmVersion));
        // The null flag travels with the value so the engine can treat an undefined sequence
        // number as absent rather than as 0.
        attributeErrors = AttributeEngine.add(attributeErrors, AnmListReply.Engine.instance._sequenceNumber.validate(_sequenceNumber, _sequenceNumberNull, vtxt, anmVersion));
        attributeErrors = AttributeEngine.add(attributeErrors, AnmListReply.Engine.instance._releaseDate.validate(_releaseDate, vtxt, anmVersion));
        return attributeErrors;
    }

    public AnmListReply deepCopy(CopyContext cctxt) {
    	AnmListReply copy = new AnmListReply();
        deepCopyAttributes(copy, cctxt);
        return copy;
    }
    
    protected void deepCopyAttributes(AnmListReply copy, CopyContext cctxt) {
        copy._anmDate = (Date)AnmListReply.Engine.instance._anmDate.deepCopy(this._anmDate, cctxt);
        // Value and flag are copied together; copying only the value would leave the copy
        // reporting an undefined sequence number.
        copy._sequenceNumber = this._sequenceNumber;    
        copy._sequenceNumberNull = this._sequenceNumberNull;
        copy._releaseDate = (DateTime)AnmListReply.Engine.instance._releaseDate.deepCopy(this._releaseDate, cctxt);
    }

    @Override
    public ClassTypeDelta delta(ModelObject comparisonObject, DeltaContext dctxt) {
        ClassTypeDelta delta = null;
        // Visits are keyed by the ordered pair (this, comparison), so comparing the same two
        // objects again in one context reuses the earlier delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, comparisonObject);
        if (dctxt.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)dctxt.getVisitedDetails(identityPair);
        } else {
            dctxt.setVisited(identityPair);
            // A null comparison yields a null delta with left FALSE and right TRUE, meaning this
            // side is present and the other side is null.
            if (comparisonObject == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(comparisonObject.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(comparisonObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
            	// The cast holds for a matching type id, the only case that reaches this branch.
            	AnmListReply that = (AnmListReply)comparisonObject;
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, dctxt);
                // A null list from deltaAttributes leaves delta null, so the method returns null
                // for this pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as visit details; a pair with no delta stays marked
            // visited with nothing recorded.
            if (delta != null) {
                dctxt.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(AnmListReply that, DeltaContext dctxt) {
        List<AttributeDelta> attributeDeltas = null;
        // Without a policy for this type all three attributes are compared with the engines'
        // default delta; with one, only the attributes it lists are compared, each with its own
        // algorithm.
        ClassDeltaPolicy policy = dctxt.getPolicy(TYPE_ID);
        if (policy == null) {
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._anmDate.delta(this._anmDate, that._anmDate, dctxt));
            // The sequence number is boxed, or passed as null when undefined; for example an
            // undefined value here against 5 on the other side compares null with 5.
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._sequenceNumber.delta(this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber), that._sequenceNumberNull ? null : Integer.valueOf(that._sequenceNumber), dctxt));
            attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._releaseDate.delta(this._releaseDate, that._releaseDate, dctxt));
        } else {
            // A policy listing only releaseDate, for instance, skips this block and the next,
            // producing at most one attribute delta.
            if (policy.containsAttribute(Attributes.anmDate)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.anmDate);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._anmDate.delta(this._anmDate, that._anmDate, algorithm, dctxt));
            }
            if (policy.containsAttribute(Attributes.sequenceNumber)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.sequenceNumber);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._sequenceNumber.delta(this._sequenceNumberNull ? null : Integer.valueOf(this._sequenceNumber), that._sequenceNumberNull ? null : Integer.valueOf(that._sequenceNumber), algorithm, dctxt));
            }
            if (policy.containsAttribute(Attributes.releaseDate)) {
                TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.releaseDate);
                attributeDeltas = AttributeEngine.add(attributeDeltas, Engine.instance._releaseDate.delta(this._releaseDate, that._releaseDate, algorithm, dctxt));
            }
        }
        return attributeDeltas;
    }

    /**
     * Tells whether this type is supported by the given network manager version.
     */
    public boolean isSupportedBy(NMVersion anmVersion) {
        // Returns true for any version, including the built-in one, so validateClass adds no
        // unsupported-version error unless a subclass overrides this.
        return true;
    }
        
}
