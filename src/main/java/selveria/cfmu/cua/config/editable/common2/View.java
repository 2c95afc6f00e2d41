/*
 * Describes a final view model item that holds two lists, areas and miscellaneous items, on top of
 * the attributes it inherits from Item. Each operation runs the Item step first and then handles
 * both lists through the AttributeEngine fields of the Engine singleton, which initialise sets up.
 * Deep equality, validation, copying and delta all depend on those engine fields. Validation and
 * delta use the caller's context to memoise results per object or per object pair.
 */
package selveria.cfmu.cua.config.editable.common2;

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
import selveria.cfmu.common.em.engine.ListTypeEngine;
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

public final class View extends Item
{
	private static final long serialVersionUID = 1L;
	
    /** Constant used to identify the type on operational messages. */
	public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_View";

    @Override
    public String typeId()
    {
        return TYPE_ID;
    }

	@Override
	public Object deltaId() {
		return this;
	}

	/**
	 * Returns TYPE_ID for View and for its direct superclass Item; every other invoker class is
	 * resolved by the superclass.
	 */
	@Override
	public String typeId(Class<?> invokerClass) {
		if (invokerClass == View.class || invokerClass == View.class.getSuperclass()) {
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

    private List<AbstractArea> _areas;
    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through this view.
     */
    public void setAreas(List<AbstractArea> p){_areas = p;}
    public List<AbstractArea> getAreas(){return _areas;}

    private List<MiscellaneousItem> _miscellaneous;
    public void setMiscellaneous(List<MiscellaneousItem> p){_miscellaneous = p;}
    public List<MiscellaneousItem> getMiscellaneous(){return _miscellaneous;}


    /**
     * The hash comes only from Item; the two list fields are not mixed in.
     */
    @Override
    public int hashCode() 
    {
        int code = super.hashCode();

        return code;
    }

    /**
     * Returns a deep copy of this object.
     */

    @Override
    public View copy() 
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Returns <code>true</code> if the object content is identical to this
     * object content.
     *
     * <p>
     * Executes a recursive evaluation along aggregation paths.
     * <p>
     *
     * @argument The object to compare with.
     * @argument The context for the comparison.
     */

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) 
    {
        boolean equals = (this == o);

        if (!equals) {
            // Item attributes are compared first; the lists are compared only when those match and
            // o is a View.
            if (super.deepEquals(o, context)) {

                if (o instanceof View) {
                    View that = (View) o;

                    // The && means miscellaneous is compared only when the areas lists are
                    // deep-equal under the same context.
                    equals = 
                        (Engine.instance._areas.deepEquals(_areas, that._areas, context)) &&
                        (Engine.instance._miscellaneous.deepEquals(_miscellaneous, that._miscellaneous, context));
                }
            }
        }
        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context,
        NMVersion version) 
    {
        ClassTypeValidationError error = null;

        // A repeat visit in the same context returns the stored result, which may be null.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        } else {
            // Marked visited before validateClass runs, so validation reaching this view again
            // through its lists stops at the visited branch.
            context.setVisited(this);

            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    @Override
    protected ClassTypeValidationError validateClass(ValidateContext context,
        NMVersion version) 
    {
        ClassTypeValidationError error = super.validateClass(context,version);

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        // Item's error, this type's attribute errors and the type id are merged by
        // ClassTypeEngine.add.
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
            emElementErrorsStr, validationErrorsStr);
    } // end of validateClass

    private List<AttributeValidationError> validateAttributes(
            ValidateContext context, NMVersion version) 
    {
        List<AttributeValidationError> errors = null;

        // Errors start as null and are merged by AttributeEngine.add, areas first and then
        // miscellaneous.
        errors = AttributeEngine.add(errors, 
            Engine.instance._areas.validate(_areas, context, version));
        errors = AttributeEngine.add(errors,
            Engine.instance._miscellaneous.validate(_miscellaneous, context, version));

        return errors;
    } // end of validateAttributes

    @Override
    public View deepCopy(CopyContext context) 
    {
        View copy = new View();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(View copy, CopyContext context) 
    {

        // Item attributes are copied first; each list is then deep-copied by its attribute engine,
        // sharing the same CopyContext.
        super.deepCopyAttributes(copy, context);

        // The engine returns an untyped result, so it is cast back to the field's list type.
        copy._areas = (List<AbstractArea>) Engine.instance._areas.deepCopy(_areas, context);
        copy._miscellaneous = (List<MiscellaneousItem>) Engine.instance._miscellaneous.deepCopy(_miscellaneous, context);
    }

    /**
     * Delta function for this type.
     *
     * @argument The model object to compare with.
     * @argument The context for the deltaration.
     * @returns The object delta, null if no difference.
     */

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) 
    {
        ClassTypeDelta delta = null;

        // Memo entries are per (this, o) pair, so the same view compared with two other objects is
        // handled twice.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            // Marked before any comparison, so a cycle back to this pair returns through the
            // visited branch.
            context.setVisited(identityPair);


            // A null right side yields only a null delta, with FALSE on the left and TRUE on the
            // right.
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
                // The cast relies on the matching type id checked just above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((View) o, context);

                // A null list means Item and both lists show no difference, so no delta is created
                // and null is returned.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored as details for the pair.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    } // end of delta

    protected List<AttributeDelta> deltaAttributes(View that, DeltaContext context) 
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // Looks up a policy registered under this type's id; with none, both lists are diffed
        // using the engines' own delta.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);

        if (classPolicy == null) {
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._areas.delta(_areas, that._areas, context));
            deltas = AttributeEngine.add(deltas, 
                Engine.instance._miscellaneous.delta(_miscellaneous, that._miscellaneous, context));
        } else {
            // With a policy, an attribute is diffed only if the policy names it, using the
            // algorithm the policy gives for it. A policy naming only areas leaves miscellaneous
            // differences out of the result.
            if (classPolicy.containsAttribute(Attributes.areas)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.areas);
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._areas.delta(_areas, that._areas, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.miscellaneous)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.miscellaneous);
                deltas = AttributeEngine.add(deltas, 
                    Engine.instance._miscellaneous.delta(_miscellaneous, that._miscellaneous, algorithm, context));
            }
        }

        return deltas;
    } // end of deltaAttributes

    /**
     * Includes the inherited names before the two list attributes; every constant is supported in
     * every NMVersion.
     */
    public enum Attributes implements Versioned 
    {
        id, description, customisable, customisationPath, useCases, areas, miscellaneous;

        @Override
        public boolean isSupportedBy(NMVersion version) { return true; }
    };

    @Override
    public boolean isSupportedBy(NMVersion version) 
    {
        return true;
    }

    public static final class Engine extends Item.Engine
    {
        /**
         * Registered as non-abstract and final, in line with View being a final class.
         */
        public static final Engine instance = new Engine(View.class, false, true);

        /**
         * Set by initialise; View's equality, validation, copy and delta methods read these two
         * fields.
         */
        public AttributeEngine<Attributes> _areas;
        public AttributeEngine<Attributes> _miscellaneous;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() 
        {
            super.initialise();

            // The same empty set is passed to both attribute engines.
            HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

            {
                // The areas elements are handled by a ClassTypeEngine over AbstractArea's engine;
                // no contextual engines or optionality entries are supplied.
                TypeEngine defaultEngine = new ListTypeEngine(null, null,
                    false, false, false, false, new ClassTypeEngine(AbstractArea.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _areas = new AttributeEngine<Attributes>(Attributes.areas,
                    true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
            }

            {
                // Built the same way as areas, but each element is handled through
                // MiscellaneousItem's engine.
                TypeEngine defaultEngine = new ListTypeEngine(null, null,
                    false, false, false, false, new ClassTypeEngine(MiscellaneousItem.Engine.instance));
                Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
                Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();

                _miscellaneous = new AttributeEngine<Attributes>(Attributes.miscellaneous,
                    true, defaultEngine, contextualEngines, contextualOptionality,
                    affectingContexts);
            }

        }

        @Override
        public View create() 
        {
            // Returns a blank View; both list fields stay null until set or copied.
            return new View();
        }
    }
}
