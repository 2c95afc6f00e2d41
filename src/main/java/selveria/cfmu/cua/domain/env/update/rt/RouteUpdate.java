/*
 * Describes a route update that adds no attributes of its own on top of EnvObjectUpdate. Hashing,
 * equality, copying, validation and difference checks all call the superclass first and add only a
 * layer keyed on TYPE_ID. delta first compares this object's type id with the other object's, and
 * only then compares attributes. validate and delta record what they have visited in their
 * context, so a repeated or cyclic visit reuses the earlier result. The nested Engine singleton's
 * create method builds fresh, empty instances.
 */
package selveria.cfmu.cua.domain.env.update.rt;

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
import selveria.cfmu.cua.domain.env.update.EnvObjectUpdate;

import java.util.List;
import java.util.Map;

public class RouteUpdate extends EnvObjectUpdate  {

    private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_env_update_rt_RouteUpdate";
    
    /**
     * Constant names are spelled exactly like the type ids, because discriminator resolves them by
     * name.
     */
    public static enum Discriminator {
    _env_update_rt_RouteUpdate,
    _env_update_rt_OtsRouteUpdate,
    _env_update_rt_AbstractRouteUpdate
    }
    /**
     * Looks up the constant whose name matches typeId(RouteUpdate.class); for a plain RouteUpdate
     * that is TYPE_ID, giving _env_update_rt_RouteUpdate. Enum.valueOf throws
     * IllegalArgumentException when the id matches none of the three names.
     */
    public static Discriminator discriminator(RouteUpdate value) {
        return  Discriminator.valueOf(value.typeId(RouteUpdate.class));
    }

    public String typeId() {
      return TYPE_ID;
    }

    /**
     * Returns the instance itself rather than a derived key.
     */
    public Object deltaId() {
        return this;
    }

    public String typeId(Class<?> invokerClass) {
        // Claims the id when the caller is this class or its direct superclass EnvObjectUpdate, so
        // asking at EnvObjectUpdate level on a RouteUpdate also yields _env_update_rt_RouteUpdate;
        // any other class is resolved by the superclass.
        if (invokerClass == RouteUpdate.class || invokerClass == RouteUpdate.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }

// ModelObject

    public int hashCode() {

        // There are no own fields, so the hash is the superclass's, which matches deepEquals
        // adding no comparison of its own.
        int code = super.hashCode();

        return code;
    }

    public RouteUpdate copy() {

        return (RouteUpdate)deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

        boolean equals = false;

        // The empty middle branch leaves equals false when the superclass already sees a
        // difference; only after that does the type check decide.
        if (this == o) {
            equals = true;
        } else if (!super.deepEquals(o, context)) {
        } else if (o instanceof RouteUpdate) {
            equals = true;
        }

        return equals;
    }

    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

        ClassTypeValidationError error = null;

        // A revisit returns the error stored on the first visit, which may be null, so cyclic
        // references end here instead of recursing.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marked before validateClass runs so that any path leading back to this object during
            // validation takes the branch above.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

        // Superclass errors come first; this class's attribute errors, always none, are then
        // merged in under this type id.
        ClassTypeValidationError error = super.validateClass(context, version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;

        Map<String, List<ValidationError>> validationErrorsStr = null;

        error = (ClassTypeValidationError)ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);

        return error;
    }

    /**
     * There are no own attributes, so the result is always null.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

        List<AttributeValidationError> errors = null;

        return errors;
    }

    public RouteUpdate deepCopy(CopyContext context) {

        // Always builds exactly a RouteUpdate, so a subclass that does not override deepCopy gets
        // a RouteUpdate back and its own copy() cast would throw ClassCastException.
        RouteUpdate copy = new RouteUpdate();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(RouteUpdate copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        // The pair of this object and o keys the visited record, so each comparison runs once per
        // context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
            // Marked before any recursion, but details are stored only when a delta exists, so a
            // revisited pair with no difference reads back null, meaning no change.
            context.setVisited(identityPair);
            if (o == null) {
                // Comparing against null yields a delta holding only the null flag, FALSE on this
                // side and TRUE on the right.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            } else if (!typeId().equals(o.typeId())) {
                // Differing ids produce only a type-id delta, and the attributes are not compared;
                // against a SidRouteUpdate the left is _env_update_rt_RouteUpdate and the right is
                // _env_update_rt_SidRouteUpdate.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            } else {
                List<AttributeDelta> attributeDeltaList = deltaAttributes((RouteUpdate)o, context);
                // A null list means no attribute differs, so delta stays null and nothing is
                // stored.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);        }
            }
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
            
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(RouteUpdate that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }

    /**
     * Names the attributes uuid, uid and bid, and every NMVersion supports each of them.
     */
    public static enum Attributes implements Versioned {
        uuid,
        uid,
        bid
        ;

        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }


    @Override
    public boolean isSupportedBy(NMVersion version) {
       return true;
    }

    public static class Engine extends EnvObjectUpdate.Engine {

        /**
         * Built once when the class initialises, as a non-abstract, non-final engine for
         * RouteUpdate.
         */
        public static final Engine instance = new Engine(RouteUpdate.class, false, false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();
        }

        public RouteUpdate create() {
            return new RouteUpdate();
        }
    }

}
