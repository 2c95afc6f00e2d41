/*
 * Models a point entity that adds no attributes of its own on top of Point, and fits it into a
 * framework for copying, equality, validation and delta computation. Each operation delegates to
 * the superclass for the inherited attributes, then adds a type-specific step. deepEquals demands
 * that the other object also be an IcpPoint, and delta compares type id strings before comparing
 * attributes. Validation merges the superclass error with an empty local list under this type id.
 * validate and delta cache their results in the context they are given, so an object graph with
 * shared references or cycles is handled once per object or object pair.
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

public class IcpPoint
        extends Point {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_pt_IcpPoint";
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID for the invokers IcpPoint and Point, its direct superclass, and
        // delegates upward for any other class; typeId(Point.class) therefore returns
        // "_env_pt_IcpPoint" for an IcpPoint instance.
        return ((invokerClass != IcpPoint.class) &&
                (invokerClass != IcpPoint.class.getSuperclass())) ?
            super.typeId(invokerClass) : TYPE_ID;
    }

    /**
     * No fields are declared here, so the superclass hash already reflects all of the state.
     */
    public int hashCode() {
        int code = super.hashCode();
        return code;
    }

    /**
     * Creates its own IEM-mode CopyContext, so a caller gets a full deep copy without building
     * one.
     */
    public IcpPoint copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same instance is equal at once; otherwise the inherited attributes are compared
        // first.
        boolean equals = (this == o);
        if(!equals && super.deepEquals(o, context)) {
            //super.deepEquals(o) also accepts other subtypes,
            //so need next step
            if(o instanceof IcpPoint) {
                equals = true;
            }
        }
        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version) {
        ClassTypeValidationError error = null;
        // An object already seen in this context returns its stored error instead of being
        // validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(
                                        this);
        } else {
            // Marking before validateClass means a cycle that reaches this object again takes the
            // cached branch rather than recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this,
                                      error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version) {
        // The inherited attributes are validated first, and the result may be null.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList =
            validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        // Combines the inherited error with this class's attribute errors under this type id; no
        // element errors or error map exist for this type, hence the nulls.
        error = ClassTypeEngine.add(typeId(),
                        error,
                        attributeValidationErrorList,
                        emElementErrorsStr,
                        validationErrorsStr);
        return error;
    }

    /**
     * Returns null because IcpPoint contributes no attributes to validate.
     */
    private static List<AttributeValidationError> 
        validateAttributes(ValidateContext context,
                           NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }

    public IcpPoint deepCopy(CopyContext context) {

        // The copy starts as a new empty IcpPoint and is filled only through deepCopyAttributes.
        IcpPoint copy = new IcpPoint();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(IcpPoint copy, CopyContext context) {

        // Every attribute is inherited, so copying is delegated completely.
        super.deepCopyAttributes(copy, context);
    }

    /**
     * Returns null for no difference, or a ClassTypeDelta for a null o (left false, right true),
     * for differing type ids, or for differing attributes. For example, comparing with a
     * GeoPointState records left "_env_pt_IcpPoint" and right "_env_pt_GeoPointState" and skips
     * the attributes entirely.
     */
    @SuppressWarnings("unchecked")
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context) {
        //construct (IdentityPair left, right) object
        ClassTypeDelta delta = null;
        // (this, o) serves as the cache key for this comparison in the context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject> (this, o);
        //is this 'left' and 'right' combination set ?
        if (context.wasVisited (identityPair))
        {
            //if already compared, get the previous result
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else //mark set combination and compare left and right objects
        {
            // Marked before the comparison so that a cycle leading back to the same pair ends at
            // the visited check.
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
                // The cast is reached only once the type ids are known to be equal.
                List<AttributeDelta> attributeDeltaList =
                                               deltaAttributes((IcpPoint)o,
                                                               context);
                // A null list means no attribute differs, and the method then returns null.
                if(attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId (typeId());
                    // An exactly sized array receives the list contents before it is attached to
                    // the delta.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a non-null result is cached; a pair with no difference is marked visited with
            // nothing stored.
            if(delta != null) //set result in map
            {
                context.setVisitedDetails (identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(IcpPoint that,
                                                   DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The delta is whatever the superclass finds among the inherited attributes.
        deltas = super.deltaAttributes(that, context);
        return deltas;
    }

    public static class Engine
        extends Point.Engine {

        /**
         * Created at class load; the false flags record that the type is neither abstract nor
         * final.
         */
        public static final Engine instance =
            new Engine(IcpPoint.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {

            // This type registers no attribute engines of its own.
            super.initialise();
        }

        public IcpPoint create() {
            return new IcpPoint();
        }
    }

    /**
     * Attribute names known to this type; every constant reports support for any NMVersion.
     */
    public enum Attributes implements Versioned {
            uuid,
            uid,
            bid,
            states;

        public boolean isSupportedBy(NMVersion iEMVersion) {
            return true;
        }
    }

    /**
     * The type is accepted under every NMVersion.
     */
    public boolean isSupportedBy(NMVersion iEMVersion) {
        return true;
    }
}
