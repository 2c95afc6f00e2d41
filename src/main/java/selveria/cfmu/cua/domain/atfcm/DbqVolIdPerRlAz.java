/*
 * Defines a concrete query model type that adds no attributes of its own to AbstractDbqVolIdPerRl,
 * so copying, comparison, validation and delta all defer to the superclass and differ only in the
 * type id they report. validate and delta both mark their context as visited before doing any work
 * and store the result afterwards, so a later visit of the same object or pair gets the stored
 * details back. The nested Engine singleton creates new instances for the model framework.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

/**
 * DbqVolIdPerRlAz
 */
public class DbqVolIdPerRlAz
        extends AbstractDbqVolIdPerRl {

    private static final long serialVersionUID = 1L;

    /**
     * Type id that both typeId methods return and that is stamped into validation errors and
     * deltas; delta compares it with the other object's typeId to detect a type mismatch.
     */
    public static final String TYPE_ID = "_atfcm_DbqVolIdPerRlAz";

    /** {@inheritDoc} */
    public String typeId () {
        return TYPE_ID;
    }

    /** {@inheritDoc} */
    public Object deltaId () {
        // Returns the instance itself as its delta identity.
        return this;
    }

    /**
     * Override SuperClass to specify the correct type id
     */
    public String typeId (Class<?> invokerClass) {
        // Claims this type id for calls made on behalf of this class or its direct superclass:
        // typeId(AbstractDbqVolIdPerRl.class) yields "_atfcm_DbqVolIdPerRlAz", and any other class
        // is answered by the superclass.
        if ((invokerClass == DbqVolIdPerRlAz.class)
            || (invokerClass == DbqVolIdPerRlAz.class.getSuperclass()))
            return TYPE_ID;
        else
            return super.typeId(invokerClass);
    }


    /**
     * Implement the standard hashCode() method to test or example domain items.
     */
    public int hashCode () {
        // With no fields of its own, the hash is exactly the superclass's hash.
        int code = super.hashCode();
        return code;
    }

    /**
     * Create and populate a deep copy of this object (IEM context used).
     * @return a deep copy of this object
     */
    public DbqVolIdPerRlAz copy () {
        // Builds a new IEM copy context for each call and delegates to deepCopy.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Does a deep comparison between object structures.
     * @param o The reference object to compare with
     * @return <code>true</code> if contents are the same
     */
    public boolean deepEquals (ComplexModelObject o, EqualsContext context) {
        // Identical references are equal at once; otherwise the superclass part must match and o
        // must be an instance of this class, which a subclass instance also passes. With no own
        // fields there is nothing more to compare.
        boolean equals = this == o;
        if(!equals && super.deepEquals(o, context)) {
            if (o instanceof DbqVolIdPerRlAz) {
                equals = true;
            }
        } // if super.deepEquals()
        return equals;
    } // deepEquals()


    public ClassTypeValidationError validate (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;
        // Marking the object visited before validating it means a repeated or recursive validation
        // of the same object reads the stored details instead of running again.
        if(context.wasVisited(this))
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    } // validate()



    /**
     * Merges the superclass's error with this class's attribute errors under this type id; the
     * element-error and validation-error arguments are always null here.
     */
    protected ClassTypeValidationError validateClass (ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = super.validateClass(context, version);
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    } // validateClass()


    /**
     * Always returns null, because this class declares no attributes to check.
     */
    private static List<AttributeValidationError> validateAttributes (ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        return errors;
    } // validateAttributes()


    /** {@inheritDoc} */
    public DbqVolIdPerRlAz deepCopy (CopyContext context) {
        // Copying takes two steps: create an empty instance, then let the deepCopyAttributes chain
        // fill it, starting with the superclass.
        DbqVolIdPerRlAz copy = new DbqVolIdPerRlAz();
        deepCopyAttributes(copy, context);
        return copy;
    }


    protected void deepCopyAttributes (DbqVolIdPerRlAz copy, CopyContext context) {
        super.deepCopyAttributes(copy, context);
    }


    /**
     * Gives one of three results: a null delta (left false, right true) when o is null, a type id
     * delta when the type ids differ, or an attribute delta when deltaAttributes returns a list.
     * Otherwise the result stays null.
     */
    public ClassTypeDelta delta (ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // The pair of both objects is the visit key, so the same pair compared twice in one
        // context is worked out once.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);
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
                // Reached only when both type ids match.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqVolIdPerRlAz)o, context);
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                            new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored against the pair.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }
        return delta;
    }


    protected List<AttributeDelta> deltaAttributes (DbqVolIdPerRlAz that, DeltaContext context) {
        // With no own attributes, the superclass's list is returned unchanged, null included.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        return deltas;
    }


    /**
     * Holds the single constant delegate, which accepts every version.
     */
    public enum Attributes
            implements Versioned {

        delegate;


        /** {@inheritDoc} */
        public boolean isSupportedBy (NMVersion version) {
            return true;
        }
    }

    /** {@inheritDoc} */
    public boolean isSupportedBy (NMVersion version) {
        // Supported by every NMVersion.
        return true;
    }
    public static class Engine
            extends AbstractDbqVolIdPerRl.Engine {

        /**
         * Singleton engine for this concrete type, built with isAbstract and isFinal both false.
         */
        public static final Engine instance = new Engine(DbqVolIdPerRlAz.class, false, false);


        protected Engine (Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }


        /**
         * Adds no attribute engines beyond those the superclass sets up.
         */
        protected void initialise () {
            super.initialise();

        } // initialise()


        /**
         * Returns a new empty instance, the same starting point that deepCopy uses.
         */
        public DbqVolIdPerRlAz create () {
            return new DbqVolIdPerRlAz();
        }

    } // Engine

}
