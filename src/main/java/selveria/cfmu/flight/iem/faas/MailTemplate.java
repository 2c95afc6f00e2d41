/*
 * Gives an attribute-less model class its model-object operations: equality, validation, deep
 * copy, delta and an engine that makes instances. The short forms create a fresh IEM context or
 * fill in CURRENT_VERSION, then pass to the context-taking forms where the work is done.
 * Validation and delta mark the object, or the pair of objects, as visited in the context before
 * working, so a second visit in the same context reuses what the first one stored. Since there are
 * no attributes, all instances are equal, hash alike, copy to plain new instances and give a null
 * delta against each other.
 */
package selveria.cfmu.flight.iem.faas;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassEngine;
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
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * Mail template; AlertingParameters holds one each for new, update and cancel alerts.
 * <p>
 * No attributes yet: its users name none.
 */
public class MailTemplate implements ModelClass {

    /**
     * Delta compares this id with the other object's id, so another type sharing it would be
     * treated as this type and cast to it.
     */
    public static final String TYPE_ID = "flight_faas_MailTemplate";

    /**
     * An instance is its own delta identity.
     */
    public Object deltaId() { return this; }

    /**
     * With no attributes every instance hashes to 0, which keeps the hash consistent with equals.
     */
    public int hashCode() { int code = 0;

        return code; }
    /**
     * Any ComplexModelObject goes to deepEquals with a fresh IEM EqualsContext; anything else,
     * null included, gives false.
     */
    public final boolean equals(Object o) { return o instanceof ComplexModelObject ? deepEquals((ComplexModelObject)o,new EqualsContext(ExchangeModelType.IEM)) : false; }

    /**
     * The version the single-argument validate fills in.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] {24,0,0});
    public final ClassTypeValidationError validate(String role) { return validate(role,CURRENT_VERSION); }
    /**
     * Each call builds a new ValidateContext with ValidationContext.DEFAULT and the role, so
     * nothing is marked visited at the start.
     */
    public final ClassTypeValidationError validate(String role, NMVersion version) { return validate(new ValidateContext(ExchangeModelType.IEM,ValidationContext.DEFAULT,role),version); }
    /**
     * Keeps the caller's context and every object it has already visited.
     */
    public ClassTypeValidationError validate(ValidateContext context) { return validate(context,CURRENT_VERSION); }
    /**
     * A fresh DeltaContext shares no visited pairs with any other call.
     */
    public final ClassTypeDelta delta(ModelObject o) { return delta(o,new DeltaContext(ExchangeModelType.IEM)); }
    public MailTemplate copy() { return deepCopy(new CopyContext(ExchangeModelType.IEM)); }


    /**
     * Attributes has no constants, and its isSupportedBy accepts every version.
     */
    public enum Attributes implements Versioned {
        ;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * Accepting every version keeps validateClass from building an unsupported-version error.
     */
    public boolean isSupportedBy(NMVersion version) { return true; }
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // Identity comes first; otherwise only the instanceof test decides, so a subclass instance
        // counts as equal too.
        boolean equals = this==o;
        if (!equals && o instanceof MailTemplate) {
            // No attributes to compare: any two instances are equal.
            equals = true;
        }
        return equals;
    }


    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // A second visit in the same context returns what the first visit stored instead of
        // validating again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking visited before validateClass means a reference cycle back to this object
            // reads the stored details rather than recursing.
            context.setVisited(this);
            error = validateClass(context,version);
            // Stored even when null, so a later visit still takes the first branch.
            context.setVisitedDetails(this,error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // check version compatible
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        // validate class's supported attributes if any
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context,version);
        // No element or grouped errors exist for this type, so add receives null for both.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;
        // add errors to structure
        return ClassTypeEngine.add(typeId(),error,attributeValidationErrorList,emElementErrorsStr,validationErrorsStr);
    }

    /**
     * Returns null, meaning no attribute errors.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    }


    public MailTemplate deepCopy(CopyContext context) {
        // Starts from a default instance, the same one Engine.create builds; deepCopyAttributes
        // adds nothing to it.
        MailTemplate copy = new MailTemplate();
        deepCopyAttributes(copy,context);
        return copy;
    }

    /** Copies this object's attributes into the given copy; there are none yet. */
    protected void deepCopyAttributes(MailTemplate copy, CopyContext context) {
    }

    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of this and o keys the visited check within this context.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
            // This side is present, so left is false; the other side is null, so right is true.
            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // Differing type ids end the comparison with an id delta holding both ids; no
                // attributes are compared.
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids having matched just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MailTemplate)o,context);

                // As deltaAttributes here returns null, two MailTemplates give a null delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored; a pair without differences is marked visited with
            // nothing stored.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(MailTemplate that, DeltaContext context) {
        List<AttributeDelta> deltas = null;
        // With or without a delta policy for this type there is no attribute to compare yet.
        return deltas;
    }

    public String typeId() { return TYPE_ID; }
    /**
     * The invoker is ignored; every caller gets the same type id.
     */
    public String typeId(java.lang.Class<?> invokerClass) { return typeId(); }

    private static final long serialVersionUID = 1l;

    public static class Engine extends ClassEngine {
        public static final Engine instance = new Engine(MailTemplate.class,false,false);

        /**
         * The raw cast passes the type to ClassEngine; the two flags mark the class as neither
         * abstract nor final.
         */
        protected Engine(java.lang.Class<?> type, boolean isAbstract, boolean isFinal) { super((java.lang.Class)type,isAbstract,isFinal); }
        protected void initialise() {
            // Only the superclass set-up runs; no attribute engine is added.
            super.initialise();
        }

        /**
         * Builds a default instance, the starting point deepCopy also uses.
         */
        public MailTemplate create() { return new MailTemplate(); }
    }

}
