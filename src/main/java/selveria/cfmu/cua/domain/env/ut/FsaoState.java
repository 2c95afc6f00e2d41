/*
 * Holds one optional boolean attribute, active, on top of the inherited state, stored as a raw
 * value plus a separate undefined flag. Copying, deep equality, validation and delta computation
 * each run the parent's version first and then handle active through the attribute engine held by
 * the shared Engine.instance. Validation and delta store their results in the passed context,
 * keyed by this object or by the compared pair. A repeat visit reads the stored result instead of
 * recomputing. Engine builds the active attribute engine in initialise and creates fresh
 * instances.
 */
package selveria.cfmu.cua.domain.env.ut;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class FsaoState extends NonCoUnitState {
    
    private static final long serialVersionUID = 1L;
    /**
     * Identifier returned by typeId(); delta compares it with the other object's typeId, and a
     * mismatch yields a type-id delta instead of an attribute comparison.
     */
    public static final String TYPE_ID = "_env_ut_FsaoState";

    /**
     * Raw value, meaningful only while _activeNull is false; a new object has false here and
     * _activeNull true.
     */
    private boolean _active;
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        return this;
    }
    
    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers with this type's id when asked for this class or its direct superclass; any
        // other invoker class is handed up to the superclass implementation.
        if (invokerClass == FsaoState.class ||
            invokerClass == FsaoState.class.getSuperclass())
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }
    
    /**
     * Attribute: active
     * Sets the value of the attribute 'active'
     * @param _active
     *        The value the attribute 'active' is to be set to.
     */
    public void setActive(boolean _active) {
        // Setting a value also clears the undefined flag, so a later getActive returns it instead
        // of throwing.
        this._active = _active;
        _activeNull = false;
    }
    
    /**
     * Attribute: active
     * Gets the value of the attribute 'active'
     * @return The value of attribute 'active'
     */
    public boolean getActive() {
        // Throws rather than returning the default false, so callers must test isActiveNull first
        // whenever the attribute may be undefined.
        if (_activeNull) throw new UndefinedPrimitiveFieldException("active");
        return _active;
    }
    
    /**
     * Starts true, so active reads as undefined until setActive is called.
     */
    private boolean _activeNull = true;
    
    /**
     * Attribute: active
     * Sets the value of the attribute 'active' to 'undefined'
     */
    public void setActiveNull() {
        // Leaves _active untouched; the stale value is ignored by getActive while the flag is set,
        // yet deepCopyAttributes still carries it into copies.
        _activeNull = true;
    }
    
    /**
     * Attribute: active
     * Tests if the value of the attribute 'active' is considered to be 'undefined'
     * @return true if the value of 'active' is not set
     */
    public boolean isActiveNull() {
        return _activeNull;
    }
    
    public int hashCode() {
        // Only the inherited hash is used; active does not contribute, so objects that differ only
        // in active get the same hash code.
        int code = super.hashCode();
        return code;
    }
    
    public FsaoState copy() {
        // Each call builds a new copy context for the IEM exchange model type and delegates to
        // deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = (this == o);
        if (!equals) {
            if (!super.deepEquals(o, context)) {
                equals = false;
            } else {
                // If the parent comparison passes but o is not an FsaoState, equals stays false
                // from the identity check.
                if (o instanceof FsaoState) {
                    FsaoState that = (FsaoState)o;
                    // Both the value and the undefined flag of each side are passed, so the
                    // comparison sees whether active is undefined and not just the raw boolean.
                    equals = Engine.instance._active.deepEquals(this._active,
                                                                this._activeNull,
                                                                that._active,
                                                                that._activeNull,
                                                                context);
                }
            }
        }
        return equals;
    }
    
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        // The object is marked visited before validateClass runs, so a reference cycle that
        // reaches it again reads the stored details instead of recursing without end.
        ClassTypeValidationError error = null;
        // See if we have been here before
        if (context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            // Note that we have visited this object
            context.setVisited(this);
            // Do the validation
            error = validateClass(context, version);
            // Save the details of the error
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // The parent's class-level error is merged with this class's attribute errors under this
        // type id; the element and string-keyed error inputs are always null here.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);


            String[] emElementErrorsStr = null;
            Map<String, List<ValidationError>> validationErrorsStr = null;


        return ClassTypeEngine.add(typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        // The list starts null and is built by AttributeEngine.add from the active attribute's
        // result, checked against the given context and version.
        errors = AttributeEngine.add(errors, Engine.instance._active.validate(this._active, this._activeNull, context, version));
        return errors;
    }
    
    public FsaoState deepCopy(CopyContext context) {
        // A fresh instance is filled by deepCopyAttributes, which copies the parent's attributes
        // before this class's own.
        FsaoState copy = new FsaoState();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(FsaoState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // Copying the flag with the value keeps an undefined attribute undefined in the copy.
        copy._active = this._active; copy._activeNull = this._activeNull;
    }
    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // See if we have been here before
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            // We have, so just return the previous delta details
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // We haven't, so note that we have
            context.setVisited(identityPair);
            // Now do the delta
            if (o == null) {
                // Other side is null: the delta records only a null change, left false and right
                // true, with no attribute comparison.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Different type ids: only the type-id change is recorded and no attributes are
                // compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                // Call delta on all the attributes
                List<AttributeDelta> attributeDeltaList = deltaAttributes((FsaoState)o, context);
                if (attributeDeltaList != null) {
                    // The object has changed
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // If there was a delta, save the details
            if (delta != null) {
                // An unchanged pair is still marked visited but gets no details saved.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }
    
        protected List<AttributeDelta> deltaAttributes(FsaoState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // The class policy is looked up by TYPE_ID. Without one, active is always compared with
        // the default algorithm. With one, active is compared only if the policy lists it, using
        // that attribute's algorithm. An undefined side is passed as null, so this undefined and
        // that set true compares null with true.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(this._activeNull ? null : this._active, that._activeNull ? null : that._active, context));
        } else {
            if (classPolicy.containsAttribute(Attributes.active)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
                deltas = AttributeEngine.add(deltas, Engine.instance._active.delta(this._activeNull ? null : this._active, that._activeNull ? null : that._active, algorithm, context));
            }
        }
        return deltas;
    }
        
    /**
     * Names the inherited attributes followed by active; the policy check in deltaAttributes uses
     * Attributes.active.
     */
    public enum Attributes implements Versioned {
        
        // Inherited attributes
        
        period,
        name,
        note,
        country,
        addresses,
        aerodromeUnits,
        airspaceUnits,
        relatedRoutes,
        ifpsErrorGroup,
        delegatedAirspaces,
        
        // Attributes of this Class
        
        active;
        
        /**
         * Every constant reports support for any version.
         */
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version) {
        // Supported by every version.
        return true;
    }
    
    public static class Engine extends NonCoUnitState.Engine {
        
        /**
         * Shared engine created when the class loads; FsaoState reads its _active field in
         * equality, validation and delta, and that field is assigned only in initialise.
         */
        public static final Engine instance = new Engine(FsaoState.class, false, false);
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        public AttributeEngine<Attributes> _active;
        
        protected void initialise() {
            super.initialise();
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new BooleanTypeEngine();
            Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
        // The active attribute uses the boolean type engine by default, with empty contextual
        // engine and optionality maps and no affecting contexts.
        _active = new AttributeEngine<Attributes>(Attributes.active, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    }
        
        public FsaoState create() {
            // The new instance has active undefined.
            return new FsaoState();
        }
    }
};
