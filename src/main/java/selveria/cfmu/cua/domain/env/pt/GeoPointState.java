/*
 * Models a point state that adds no attributes of its own on top of PointState, and fits it into a
 * shared framework for copying, equality, validation and delta computation. Each operation first
 * delegates to the superclass for the inherited attributes, then adds a type-specific step.
 * deepEquals also requires the other object to be a GeoPointState, and delta compares type id
 * strings before comparing attributes. Validation merges the superclass error with an empty local
 * attribute list under this type id. validate and delta cache their results in the context they
 * are given, so a shared or cyclic object graph is processed once per object or object pair.
 */
package selveria.cfmu.cua.domain.env.pt;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class GeoPointState
        extends PointState {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_pt_GeoPointState";
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    /**
     * Returns TYPE_ID when the invoker is GeoPointState itself or its direct superclass
     * PointState, and asks the superclass chain otherwise; for example, typeId(PointState.class)
     * yields "_env_pt_GeoPointState", while any class further up gets the superclass answer.
     */
    @Override
    public String typeId(Class<?> invokerClass) {
        return ((invokerClass != GeoPointState.class) &&
                (invokerClass != GeoPointState.class.getSuperclass())) ?
            super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * This type declares no fields, so the superclass hash covers all of its state.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Supplies its own IEM-mode CopyContext, so callers need no context to take a full deep copy.
     */
    public GeoPointState copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity short-circuits; otherwise the inherited attributes must match before the type
        // check below is even reached.
        boolean equals = (this == o);
        if(!equals && super.deepEquals(o, context)) {
            //super.deepEquals(o) also accepts other subtypes,
            //so need next step
            if(o instanceof GeoPointState) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // A cached result is returned for an object already seen in this context, so an object
        // shared by several parents is validated only once.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(
                                        this);
        } else {
            // Marking happens before validateClass runs, so a reference cycle that leads back here
            // takes the cached branch instead of recursing without end.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // Starts from the error reported for the inherited attributes, which may be null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Folds the inherited error and this class's attribute errors into one error under this
        // type id; the element-error array and error map are null because this type defines
        // neither.
        error = ClassTypeEngine.add(typeId(),
                        error,
                        attributeValidationErrorList,
                        emElementErrorsStr,
                        validationErrorsStr);
        return error;
    }

    /**
     * Always null, since GeoPointState has no attributes of its own to check.
     */
    private static List<AttributeValidationError> 
        validateAttributes(ValidateContext context,
                           NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public GeoPointState deepCopy(CopyContext context) {

        // A fresh empty instance receives the copied state, so the result never shares identity
        // with this object.
        GeoPointState copy = new GeoPointState();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(GeoPointState copy, CopyContext context) {

        // Only inherited attributes exist, so the superclass does all of the copying.
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns null when o matches this object, and otherwise a ClassTypeDelta for one of three
     * cases. A null o gives a null-delta with left false and right true. Differing type ids give a
     * type-id delta, for example left "_env_pt_GeoPointState" against right
     * "_env_pt_IcpPointState". Matching type ids give attribute deltas.
     */
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context) {
        //construct (IdentityPair left, right) object
        ClassTypeDelta delta = null;
        // The (this, o) pair is the cache key, so a comparison reached twice while walking an
        // object graph is computed once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);
        //is this 'left' and 'right' combination set ?
        if (context.wasVisited (identityPair))
        {
            //if already compared, get the previous result
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else //mark set combination and compare left and right objects
        {
            // The pair is marked before comparing, so a cycle that returns to the same pair stops
            // at the visited check.
            context.setVisited(identityPair);

            //'this' is never null
            if(o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if(typeId().equals(o.typeId()) == false)
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast holds because this branch is reached only after the type ids were found
                // equal.
                List<AttributeDelta> attributeDeltaList =
                                               deltaAttributes((GeoPointState)o,
                                                               context);
                // A null list means no attribute differs, so delta stays null and the objects
                // count as equal.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId (typeId());
                    // The list is copied into an array of exactly its size, as setAttributeDeltas
                    // expects.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only differences are stored; a pair with no difference stays marked as visited but
            // has no stored details.
            if(delta != null) //set result in map
            {
                context.setVisitedDetails (identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(GeoPointState that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // With no own attributes, the result is exactly what the superclass reports for the
        // inherited ones.
        deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static class Engine
        extends PointState.Engine {

        /**
         * Built eagerly when the class loads; the two false flags mark the type as neither
         * abstract nor final, so create can instantiate it.
         */
        public static final Engine instance =
            new Engine(GeoPointState.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {

            // Only the inherited attribute engines are set up, because this type registers none of
            // its own.
            super.initialise();
        }

        public GeoPointState create() {
            return new GeoPointState();
        }
    }

    /**
     * Attribute names for this type; isSupportedBy returns true for every constant, so no
     * attribute is restricted by NMVersion.
     */
    public enum Attributes implements Versioned {
            period,
	    assignedAirspaces,
            capacities,
            coordinates,
            ifpsEntryExit,
            name,
            displayName,
            nas,
            note,
            oceanicEntryExit,
            oldDbePointId,
            publishedCoordinates,
            pointUsage;

        public boolean isSupportedBy(NMVersion iEMVersion) {
            return true;
        }
    }

    /**
     * The type as a whole is accepted under any NMVersion, matching its attributes.
     */
    public boolean isSupportedBy(NMVersion iEMVersion) {
        return true;
    }
}
