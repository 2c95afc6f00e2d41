/*
 * Represents an airspace state that adds three attributes to ElementaryAirspaceState: a boolean
 * flag that can be undefined, an Altitude and an EnvObjectHeader. Deep equality, validation, deep
 * copy and delta each run the superclass step first, then handle these three fields through
 * per-attribute engines held by the shared Engine.instance. The boolean is kept as a primitive
 * plus a separate null flag, and each of these operations carries both values together. Validation
 * and delta record visited objects or object pairs in their context, so shared or cyclic object
 * graphs are processed once.
 */
package selveria.cfmu.cua.domain.env.as;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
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
import selveria.cfmu.cua.domain.Altitude;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class IrState extends ElementaryAirspaceState {

	private static final long serialVersionUID = 1L;

    static public final String TYPE_ID = "_env_as_IrState";

    /**
     * Constant names match the type ids; discriminator() passes value.typeId(IrState.class) to
     * valueOf, which throws IllegalArgumentException if the returned id is not one of these four
     * names.
     */
    static public enum Discriminator {
        _env_as_IrState,
        _env_as_UirState,
        _env_as_PirState,
        _env_as_FirState;
    }

    static public Discriminator discriminator(IrState value) {
        return Discriminator.valueOf(value.typeId(IrState.class));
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
     * Answers with TYPE_ID when asked on behalf of this class or its direct superclass; any other
     * invoker class is resolved further up the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == IrState.class || invokerClass == IrState.class.getSuperclass())
            return TYPE_ID;
        return super.typeId(invokerClass);
    }

	/**
	 * A primitive cannot hold null, so whether the flag is defined is tracked in
	 * _crossBorderDCTAllowedNull, which starts as true; a new instance therefore reads as
	 * undefined until the setter is called.
	 */
	private boolean _crossBorderDCTAllowed;
    public void setCrossBorderDCTAllowed(boolean _crossBorderDCTAllowed) {
        this._crossBorderDCTAllowed = _crossBorderDCTAllowed;
        // Assigning a value is what marks the flag as defined.
        this._crossBorderDCTAllowedNull = false;
    }
    public boolean getCrossBorderDCTAllowed() {
        // Callers must check isCrossBorderDCTAllowedNull first, because reading an undefined flag
        // throws instead of returning a default.
        if(_crossBorderDCTAllowedNull)  throw new UndefinedPrimitiveFieldException("crossBorderDCTAllowed");
        return _crossBorderDCTAllowed;
    }
    private boolean _crossBorderDCTAllowedNull = true;
    /**
     * Only raises the null flag and leaves the old primitive value in place; the getter and
     * deltaAttributes look at the flag, not at that stale value.
     */
    public void setCrossBorderDCTAllowedNull() { this._crossBorderDCTAllowedNull = true; }
    public boolean isCrossBorderDCTAllowedNull() { return _crossBorderDCTAllowedNull; }

    private Altitude _maxVFRFlightLevel;

    public void setMaxVFRFlightLevel(Altitude _maxVFRFlightLevel) {
        this._maxVFRFlightLevel = _maxVFRFlightLevel;
    }

    public Altitude getMaxVFRFlightLevel() {
        return _maxVFRFlightLevel;
    }
    private EnvObjectHeader _nasId;

    public void setNasId(EnvObjectHeader _nasId) {
        this._nasId = _nasId;
    }

    public EnvObjectHeader getNasId() {
        return _nasId;
    }
    /**
     * None of the three attributes declared here contributes, so the hash comes entirely from the
     * superclass.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code ;
    }


    public IrState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * The same reference is equal at once; otherwise the superclass must agree, o must be an
     * IrState, and all three attributes must match through their engines, with the boolean
     * compared together with its null flag.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals && super.deepEquals(o,context)) {
            if(o instanceof IrState) {
				IrState that = (IrState)o;
				equals = Engine.instance._crossBorderDCTAllowed.deepEquals(this._crossBorderDCTAllowed,this._crossBorderDCTAllowedNull,that._crossBorderDCTAllowed,that._crossBorderDCTAllowedNull,context)
					&& Engine.instance._maxVFRFlightLevel.deepEquals(this._maxVFRFlightLevel, that._maxVFRFlightLevel, context)
					&& Engine.instance._nasId.deepEquals(this._nasId, that._nasId, context);
            }
        }
        return equals;
    }

    /**
     * The result is memoised per object in the context. Marking the object visited before calling
     * validateClass means that if a reference cycle leads back here, the first branch is taken
     * instead of recursing.
     */
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;
        
        if(context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,error);
        }
        return error;

    }

    /**
     * Merges the superclass error with this class's attribute errors; the element-level and extra
     * error arguments are passed as null because this class produces neither.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
        NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context,version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

    }

    /**
     * Starts from null and threads the list through AttributeEngine.add once for each of the three
     * attributes; each attribute engine validates against the given context and version.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._crossBorderDCTAllowed.validate(this._crossBorderDCTAllowed,this._crossBorderDCTAllowedNull, context,version));
        errors = AttributeEngine.add(errors, Engine.instance._maxVFRFlightLevel.validate(this._maxVFRFlightLevel, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._nasId.validate(this._nasId, context, version));

        return errors;
    }


    /**
     * Instantiation is kept apart from deepCopyAttributes, so the attribute step can run on an
     * instance that already exists, as the super.deepCopyAttributes call does.
     */
    public IrState deepCopy(CopyContext context) {
        IrState copy = new IrState();

        deepCopyAttributes(copy, context);
        
        return copy;
    }

    protected void deepCopyAttributes(IrState copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

        // The boolean and its null flag are copied as plain primitives; the two object attributes
        // are deep-copied through their engines with the same context.
        copy._crossBorderDCTAllowed = this._crossBorderDCTAllowed;
        copy._crossBorderDCTAllowedNull = this._crossBorderDCTAllowedNull;
        copy._maxVFRFlightLevel = (Altitude)Engine.instance._maxVFRFlightLevel.deepCopy(this._maxVFRFlightLevel, context);
        copy._nasId = (EnvObjectHeader)Engine.instance._nasId.deepCopy(this._nasId, context);
    }


   /**
    * Returns null when nothing differs. A non-null other object of the same type yields a delta
    * listing attribute changes, a different type yields only a type id delta, and a null other
    * yields a null delta.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        // A pair already seen in this context returns its recorded delta, which stops repeated
        // work and endless recursion on cycles.
        if( context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        }
        else {

            context.setVisited(identityPair);

            // Left is this object, which is never null, and right is the missing other object,
            // hence FALSE and TRUE.
            if(o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // When the types differ, attributes are not compared; only the two type ids are
                // reported.
                if(!typeId().equals(o.typeId())) {

                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);

                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((IrState)o, context);
                    // A null list means no attribute differs, so delta stays null and the method
                    // reports no change.
                    if(attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as details; a pair with no difference is still
            // marked visited.
            if(delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    /**
     * With no ClassDeltaPolicy registered under TYPE_ID, all three attributes are compared with
     * their default algorithms. With a policy, only the attributes it lists are compared, each
     * with the algorithm the policy gives for it; the superclass attributes are always handled
     * first.
     */
    protected List<AttributeDelta> deltaAttributes(IrState that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);
        if(classPolicy == null) {
            // The boolean is passed as null when its null flag is set and as a Boolean otherwise,
            // so the engine sees undefined as distinct from false.
            deltas = AttributeEngine.add(deltas, Engine.instance._crossBorderDCTAllowed.delta(this._crossBorderDCTAllowedNull ? null : Boolean.valueOf(this._crossBorderDCTAllowed), that._crossBorderDCTAllowedNull ? null : Boolean.valueOf(that._crossBorderDCTAllowed),context));
            deltas = AttributeEngine.add( deltas, Engine.instance._maxVFRFlightLevel.delta(this._maxVFRFlightLevel, that._maxVFRFlightLevel,context));
            deltas = AttributeEngine.add( deltas, Engine.instance._nasId.delta(this._nasId, that._nasId,context));
        }
        else {
            TypeDeltaAlgorithm algorithm;
            if(classPolicy.containsAttribute(Attributes.crossBorderDCTAllowed)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.crossBorderDCTAllowed);
                deltas = AttributeEngine.add(deltas, Engine.instance._crossBorderDCTAllowed.delta(this._crossBorderDCTAllowedNull ? null : Boolean.valueOf(this._crossBorderDCTAllowed), that._crossBorderDCTAllowedNull ? null : Boolean.valueOf(that._crossBorderDCTAllowed),algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.maxVFRFlightLevel)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.maxVFRFlightLevel);
                deltas = AttributeEngine.add( deltas, Engine.instance._maxVFRFlightLevel.delta(this._maxVFRFlightLevel, that._maxVFRFlightLevel, algorithm,context));
            }
            if(classPolicy.containsAttribute(Attributes.nasId)) {
                algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.nasId);
                deltas = AttributeEngine.add( deltas, Engine.instance._nasId.delta(this._nasId, that._nasId, algorithm,context));
            }
        }
        
        return deltas;
    }
    /**
     * Lists the inherited attribute names followed by the three fields declared in this class;
     * isSupportedBy accepts every version.
     */
    public enum Attributes implements Versioned {
        period,
        capacities,
        name,
        note,
        skipIn,
        skipOut,
        displayName,
        spaceBlocks,
        crossBorderDCTAllowed,
        maxVFRFlightLevel,
        nasId;

        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /**
     * The single instance describes the attributes; initialise builds one AttributeEngine for each
     * of the three attributes declared here.
     */
    public static class Engine extends ElementaryAirspaceState.Engine {

        public static final Engine instance = new Engine(IrState.class,false,false);

        public AttributeEngine<Attributes> _crossBorderDCTAllowed;
        public AttributeEngine<Attributes> _maxVFRFlightLevel;
        public AttributeEngine<Attributes> _nasId;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

            // One affectingContexts set is shared by all three attribute engines, while the
            // contextual engine and optionality maps are created fresh for each attribute.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            TypeEngine defaultEngine = new BooleanTypeEngine();
            Map<ValidationContext,TypeEngine> contextualEngines =  new HashMap<ValidationContext,TypeEngine>();
            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            this._crossBorderDCTAllowed = new AttributeEngine<Attributes>
                (Attributes.crossBorderDCTAllowed, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // The object attributes wrap their own type's engine singleton in a ClassTypeEngine,
            // while the flag uses a BooleanTypeEngine.
            defaultEngine = new ClassTypeEngine(Altitude.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _maxVFRFlightLevel = new AttributeEngine<Attributes>(Attributes.maxVFRFlightLevel, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            _nasId = new AttributeEngine<Attributes>(Attributes.nasId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);


        }

        /**
         * Returns an empty instance whose boolean flag is still undefined.
         */
        public IrState create() {
            return new IrState();
        }
    }
}
