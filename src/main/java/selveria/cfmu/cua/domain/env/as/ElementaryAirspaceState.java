/*
 * Models an airspace state that adds one attribute, an array of SpaceBlock, to AirspaceState.
 * Equality, validation, deep copy and delta for that array all go through the shared
 * AttributeEngine in Engine.instance._spaceBlocks. That engine is built in Engine.initialise()
 * from an array engine wrapping SpaceBlock's class engine; while the field is still null, those
 * operations throw NullPointerException. Delta computation consults an optional ClassDeltaPolicy,
 * looked up by TYPE_ID, that can omit the block attribute or choose its comparison algorithm.
 * Validation and delta store per-object results in their contexts so that shared or cyclic
 * references are handled once.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public class ElementaryAirspaceState extends AirspaceState {
    
    private static final long serialVersionUID = 1L;
    
    public static final String TYPE_ID = "_env_as_ElementaryAirspaceState";
    
    /**
     * Constant names must match reported type ids exactly, because discriminator() uses
     * Discriminator.valueOf and rejects any id not listed.
     */
    public enum Discriminator {
        _env_as_ElementaryAirspaceState,
        _env_as_EsState,
        _env_as_AoiState,
        _env_as_IrState,
        _env_as_RsaState,
        _env_as_ErasState,
        _env_as_AopState,
        _env_as_CdaState
    }
    
    /**
     * Asks the value for the id it reports to this class. A subclass that overrides typeId(Class)
     * can answer its own id here, as Eras does for ElementaryAirspace.
     */
    public static Discriminator discriminator(ElementaryAirspaceState value) {
        return Discriminator.valueOf(value.typeId(ElementaryAirspaceState.class));
    }
    
    @Override
    public String typeId() {
        return TYPE_ID;
    }
    
    @Override
    public Object deltaId() {
        return this;
    }
    
    /**
     * Returns this class's id when the invoker is this class or AirspaceState, and otherwise
     * defers to the superclass chain.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return (invokerClass == ElementaryAirspaceState.class ||
                invokerClass == ElementaryAirspaceState.class.getSuperclass()) ?
                        ElementaryAirspaceState.TYPE_ID :
                        super.typeId(invokerClass);
    }
    
    
    /**
     * May be null. The setter stores the given array reference and the getter returns it directly,
     * so callers share the array with this object.
     */
    private SpaceBlock[] _spaceBlocks;
    
    
    public void setSpaceBlocks(SpaceBlock[] value) {
        _spaceBlocks = value;
    }
    
    public SpaceBlock[] getSpaceBlocks() {
        return _spaceBlocks;
    }
    
    /**
     * _spaceBlocks is not mixed in, so states that differ only in their blocks may share a hash
     * code.
     */
    @Override
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }
    
    @Override
    public ElementaryAirspaceState copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }
    
    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals) {
            equals = super.deepEquals(o, context);
            if (equals) {
                // The block arrays are compared only after the superclass attributes match and o
                // is confirmed to be this type. The engine's array comparison receives the same
                // EqualsContext.
                if (o instanceof ElementaryAirspaceState) {
                    ElementaryAirspaceState that = (ElementaryAirspaceState) o;
                    /* compare attributes here */
                    equals = Engine.instance._spaceBlocks.deepEquals(_spaceBlocks, that._spaceBlocks, context);
                } else { equals = false; }
            }
        }
        return equals;
    }
    
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        
        // Marking the object visited before validating stops a reference cycle from recursing back
        // into it. A revisit returns whatever details have been stored so far.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            
            error = validateClass(context, version);
            
            context.setVisitedDetails(this, error);
        }    
        
        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        // Superclass errors are combined with the block-array errors under this class's type id.
        ClassTypeValidationError error = super.validateClass(context, version);
        
        List<AttributeValidationError> attributeValidationErrorList =
                validateAttributes(context, version);
        
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;
        
        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Unlike the attribute-free classes, this is an instance method because it reads
     * this._spaceBlocks. It starts from null and lets AttributeEngine.add merge in the block
     * engine's result.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version){
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._spaceBlocks.validate(this._spaceBlocks, context, version));
        return errors;
    }
    
    
    @Override
    public ElementaryAirspaceState deepCopy(CopyContext context) {
        // Creates this exact type, so the copy's type id equals the original's.
        ElementaryAirspaceState copy = new ElementaryAirspaceState();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    /**
     * Inherited fields are copied first. The block array is then deep-copied through the engine
     * with the same context, and the result is cast back to SpaceBlock[].
     */
    protected void deepCopyAttributes(ElementaryAirspaceState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        copy._spaceBlocks = (SpaceBlock[])Engine.instance._spaceBlocks.deepCopy(this._spaceBlocks, context);
    }
    
    
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        
        // Visits are keyed on the (this, o) pair, so the same left object gets separate entries
        // for different partners.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);
            
            // A null partner is recorded as a null flag going from false to true, and attributes
            // are not compared.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!this.typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                ElementaryAirspaceState that = (ElementaryAirspaceState) o;
                
                List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
                
                // A null list means no attribute differs, and delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
                
            }
            
            // Only non-null deltas are stored as visit details.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        
        return delta;
    }
    
    
    
    /**
     * There are three cases. With no policy for TYPE_ID, the blocks are compared with the engine's
     * default. With a policy that lists spaceBlocks, its algorithm is used. With a policy that
     * omits spaceBlocks, the blocks are skipped, so a change only in them produces no attribute
     * delta from this level.
     */
    protected List<AttributeDelta> deltaAttributes(ElementaryAirspaceState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._spaceBlocks.delta(this._spaceBlocks, that._spaceBlocks, context));
        } else if (classPolicy.containsAttribute(Attributes.spaceBlocks)) {
            TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.spaceBlocks);
            deltas = AttributeEngine.add(deltas, Engine.instance._spaceBlocks.delta(this._spaceBlocks, that._spaceBlocks, algorithm, context));
        }
        return deltas;
    }
    
    
    
    /**
     * spaceBlocks is the key that delta policies and the AttributeEngine use for the block array;
     * the other names are inherited attributes.
     */
    public enum Attributes implements Versioned {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        spaceBlocks;
        
        
        @Override        
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }
    
    
    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }
    
    
    
    /**
     * Singleton class Engine 
     */
    public static class Engine extends
    AirspaceState.Engine {
        
        /**
         * Created eagerly as the single engine instance, with isAbstract and isFinal both false.
         */
        public static final ElementaryAirspaceState.Engine instance = new ElementaryAirspaceState.Engine(
                ElementaryAirspaceState.class, false, false);
        
        @Override
        public ElementaryAirspaceState create() {
            return new ElementaryAirspaceState();
        }
        
        /**
         * Shared by every instance of the outer class. It stays null until initialise() assigns
         * it.
         */
        public AttributeEngine<Attributes> _spaceBlocks;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }
        
        @Override
        protected void initialise() {
            // Superclass attribute engines are set up before this class adds its own.
            super.initialise();
            
            {
                // The affecting-context set and both contextual maps are left empty, so only the
                // default engine is registered.
                HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
                // The default engine is an array engine whose element engine is a ClassTypeEngine
                // over SpaceBlock's singleton engine.
                TypeEngine defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(SpaceBlock.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
                
                _spaceBlocks = new AttributeEngine<Attributes>(Attributes.spaceBlocks,
                        true,
                        defaultEngine,
                        contextualEngines,
                        contextualOptionality,
                        affectingContexts);
            }
            
            
        }
        
    }
    
    
    
}
