/*
 * Holds one state of a point and adds a single aerodrome reference (an EnvObjectHeader) to what
 * PointState already carries. It implements copy, deep equality, validation and delta for that
 * extra field. Each of these calls the PointState version first and then handles _aerodrome
 * through the AttributeEngine held by the static Engine.instance. validate and delta record each
 * visited object, or pair of objects, in their context. A reference cycle or a repeated reference
 * then reads the stored result instead of recursing again.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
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

public class RadPointState extends PointState {
    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_pt_RadPointState";

    public String typeId() {
        return TYPE_ID;
    }

    public Object deltaId() {
        // Delta matching identifies this object by the instance itself rather than by any key
        // attribute.
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Calls made from this class or from its direct superclass (PointState) get this type id.
        // Any other invoker class is answered by the PointState version.
        if (invokerClass == RadPointState.class || invokerClass == RadPointState.class.getSuperclass()) {
            return TYPE_ID;
        }
        else {
            return super.typeId(invokerClass);
        }
    }


    /**
     * This field is never read directly by the model operations. Copy, equality, validation and
     * delta all pass it to Engine.instance._aerodrome.
     */
    private EnvObjectHeader _aerodrome;

    public void setAerodrome(EnvObjectHeader _aerodrome) {
        this._aerodrome = _aerodrome;
    }

    public EnvObjectHeader getAerodrome() {
        return _aerodrome;
    }



    @Override
    public int hashCode() {
        // _aerodrome is not mixed in, so the hash is exactly the PointState one.
        int code = super.hashCode();
        return code;
    }

    public RadPointState copy() {
        // Each call starts a fresh CopyContext for the IEM exchange model.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity returns true at once. Otherwise PointState must agree and o must be a
        // RadPointState before the two aerodromes are compared with the same context.
        boolean equals = (this == o);
        
        if (!equals && super.deepEquals(o, context) && o instanceof RadPointState) {
            RadPointState that = (RadPointState)o;
            equals = Engine.instance._aerodrome.deepEquals(this._aerodrome, that._aerodrome, context);
        }
        return equals;
    }
     
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // A repeated visit returns the error stored on the first pass instead of validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs. A cycle that leads back here
            // therefore sees it as visited and does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // Both of these are passed as null, so ClassTypeEngine.add combines only the PointState
        // error and the attribute errors under this type id.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        // The list starts as null and AttributeEngine.add folds in the aerodrome result.
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._aerodrome.validate(this._aerodrome, context, version));
        return errors;
    }

    
    public RadPointState deepCopy(CopyContext context) {
        // A blank instance is filled by deepCopyAttributes, which copies the PointState attributes
        // and then the aerodrome.
        RadPointState copy = new RadPointState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(RadPointState copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
        // The aerodrome is copied through its attribute engine with the same context as the rest
        // of the object.
        copy._aerodrome = (EnvObjectHeader)Engine.instance._aerodrome.deepCopy(this._aerodrome, context);
    }

    
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;

        // The visit is keyed on the pair (this, o), so the same object compared against two
        // different objects is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A missing o is recorded only as a null delta: left FALSE for this object and right
            // TRUE for o.
            if (o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();

                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids having matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RadPointState)o, context);

                // When deltaAttributes returns null, delta stays null.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null delta is stored for the pair; a null result leaves no visited
            // details behind.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RadPointState that, DeltaContext context) {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        // The policy, if any, is looked up by this class's TYPE_ID, and the cast to
        // RadPointState.Attributes is unchecked.
        ClassDeltaPolicy<RadPointState.Attributes> classPolicy = (ClassDeltaPolicy<RadPointState.Attributes>)context.getPolicy(TYPE_ID);

        // With no policy, the aerodrome is always compared with the engine's default algorithm.
        // With a policy, it is compared only when listed, using the algorithm the policy names for
        // it.
        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, context));
        }
        else {
            if (classPolicy.containsAttribute(Attributes.aerodrome)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aerodrome);
                deltas = AttributeEngine.add(deltas, Engine.instance._aerodrome.delta(this._aerodrome, that._aerodrome, algorithm, context));
            }
        }

        return deltas;
    }

    
    /**
     * Lists the attribute names inherited from PointState plus aerodrome. isSupportedBy returns
     * true for every version.
     */
    public static enum Attributes implements Versioned {
        period, assignedAirspaces, capacities, coordinates, ifpsEntryExit, name, displayName, nas, note, 
        oceanicEntryExit, oldDbePointId, publishedCoordinates, pointUsage, aerodrome;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    
    public static class Engine extends PointState.Engine {
        /**
         * The single engine is created when the class is initialised, for a type that is neither
         * abstract nor final.
         */
        public static final RadPointState.Engine instance = new RadPointState.Engine(RadPointState.class, false, false);

        public AttributeEngine<RadPointState.Attributes> _aerodrome;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();

            
            // As built here, the affecting contexts and both contextual maps stay empty, so every
            // context falls back to the default ClassTypeEngine over EnvObjectHeader.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);

            Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();

            Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

            _aerodrome = new AttributeEngine<RadPointState.Attributes>
                    (RadPointState.Attributes.aerodrome, true,
                            defaultEngine, contextualEngines,
                            contextualOptionality, affectingContexts);
        }

        /**
         * Returns a blank instance with _aerodrome unset.
         */
        public RadPointState create() {
            return new RadPointState();
        }
    }
}
