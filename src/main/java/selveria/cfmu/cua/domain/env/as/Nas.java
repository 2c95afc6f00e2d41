/*
 * Represents a composed airspace that declares no attributes of its own. Equality, validation,
 * copying and delta computation therefore defer to ComposedAirspace and add only this class's type
 * check and the visit bookkeeping in the context. The Attributes enum and the Engine singleton
 * describe the inherited attributes and add no engines of their own.
 */
package selveria.cfmu.cua.domain.env.as;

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

public class Nas extends ComposedAirspace {

	private static final long serialVersionUID = 1L;

    static public final String TYPE_ID = "_env_as_Nas";

	@Override
	public String typeId() {
	    return TYPE_ID;
    }

	@Override
	public Object deltaId() {
		return this;
	}

    /**
     * Answers with TYPE_ID when asked for this class or its direct superclass; any other invoker
     * class is resolved further up the superclass chain.
     */
    public String typeId(Class<?> invokerClass) {
        if (invokerClass == Nas.class || invokerClass == Nas.class.getSuperclass())
            return TYPE_ID;
        return super.typeId(invokerClass);
    }

    /**
     * Adds nothing to the superclass hash, since this class holds no extra state.
     */
    public int hashCode() {
        int code = super.hashCode();

        return code ;
    }


    public Nas copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Equal when it is the same reference, or when the superclass reports equality and o is also a
     * Nas; a different ComposedAirspace subclass with matching inherited content is not equal.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        boolean equals = this == o;
        if(!equals && super.deepEquals(o,context)) {
            if(o instanceof Nas) {
				equals = true;
            }
        }
        return equals;
    }

    /**
     * The result is memoised per object; the object is marked visited before validateClass runs,
     * so re-entry through a cycle reads the context instead of recursing.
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
     * Adds only the type id around the superclass error, because validateAttributes contributes
     * nothing here.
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
     * Always returns null because this class has no attributes of its own; it reads no instance
     * state.
     */
    private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;

        return errors;
    }


    /**
     * Creates the new instance, then fills it through deepCopyAttributes, which only delegates to
     * the superclass.
     */
    public Nas deepCopy(CopyContext context) {
        Nas copy = new Nas();

        deepCopyAttributes(copy, context);
        
        return copy;
    }

    protected void deepCopyAttributes(Nas copy, CopyContext context) {

        super.deepCopyAttributes(copy, context);

    }


   /**
    * Same outcomes as other model objects: a recorded delta for a pair already seen, a null delta
    * when o is null, a type id delta when types differ, a list of attribute differences when the
    * types match, and null when nothing differs.
    */
   public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

        ClassTypeDelta delta = null;

        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,o);
        if( context.wasVisited(identityPair)) {

            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);

        }
        else {

            context.setVisited(identityPair);

            if(o == null) {
                delta = new ClassTypeDelta();

                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else {
                // Comparing against another ComposedAirspace subclass ends here with only the two
                // type ids reported.
                if(!typeId().equals(o.typeId())) {

                    delta = new ClassTypeDelta();

                    StringTypeDelta typeIdDelta = new StringTypeDelta();
                    typeIdDelta.setLeft(typeId());
                    typeIdDelta.setRight(o.typeId());

                    delta.setTypeIdDelta(typeIdDelta);

                }
                else {
                    List<AttributeDelta> attributeDeltaList = deltaAttributes((Nas)o, context);
                    if(attributeDeltaList != null) {
                        delta = new ClassTypeDelta();
                        delta.setTypeId(typeId());
                        AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                    }
                }
            }
            // Only non-null deltas are stored as details; a pair with no difference stays marked
            // visited without them.
            if(delta != null) {
                context.setVisitedDetails(identityPair,delta);
            }
        }
        return delta;
    }

    /**
     * Every difference comes from the inherited attributes, since this class adds none.
     */
    protected List<AttributeDelta> deltaAttributes(Nas that, DeltaContext context) {

        List<AttributeDelta> deltas = super.deltaAttributes(that, context);

        return deltas;
    }
    /**
     * Names only inherited attributes; isSupportedBy returns true for every version.
     */
    public enum Attributes implements Versioned {
        uuid,
        uid,
        bid,
        states,
        expandedAvailability;

        public boolean isSupportedBy(NMVersion version) {

            return true;
        }
    }


    public boolean isSupportedBy(NMVersion version) {

        return true;
    }

    /**
     * initialise adds no attribute engines beyond those of ComposedAirspace.Engine.
     */
    public static class Engine extends ComposedAirspace.Engine {

        public static final Engine instance = new Engine(Nas.class,false,false);

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        protected void initialise() {
            super.initialise();

        }

        public Nas create() {
            return new Nas();
        }
    }
}
