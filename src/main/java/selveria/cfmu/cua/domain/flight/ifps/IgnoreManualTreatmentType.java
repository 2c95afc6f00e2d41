/*
 * Holds a manual-treatment ignore record made of an IgnoreReason and free text. Equality,
 * validation, copying and delta all go through the singleton Engine, whose two AttributeEngine
 * fields do the work for each field. Engine.initialise builds those attribute engines, and every
 * method here reads them through Engine.instance. Validation keeps a per-object record and delta
 * keeps a per-pair record in the context passed in, so an object or pair reached twice in one walk
 * is handled once. The public one-argument shortcuts each open a fresh IEM context.
 */
package selveria.cfmu.cua.domain.flight.ifps;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class IgnoreManualTreatmentType
implements   ModelClass{

	private static final long serialVersionUID = 1L;

	public static class Engine
	extends         ClassEngine{
		/**
		 * This is the singleton engine. The two false flags fill the isAbstract and isFinal
		 * parameters for this concrete class.
		 */
		public static final Engine instance = new Engine(IgnoreManualTreatmentType.class,false,false);

		/**
		 * The constructor is protected and takes the class, so a subclass engine can pass its own
		 * type.
		 */
		protected Engine(Class<?> type,boolean isAbstract,boolean isFinal){
			super((Class)type,isAbstract,isFinal);
		}

		@Override
		public IgnoreManualTreatmentType create(){
			return new IgnoreManualTreatmentType();
		}

		// Attributes
		public AttributeEngine<Attributes> _ignoreReason;
		public AttributeEngine<Attributes> _text;

		/**
		 * Calls super.initialise first, then builds both attribute engines. Each engine gets empty
		 * contextual engine and optionality maps, and both share one empty affectingContexts set.
		 */
		@Override
		protected void initialise(){
			super.initialise();

			HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts =
				new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

			{
				// The reason attribute is handled by an enum type engine that wraps IgnoreReason's
				// singleton engine.
				TypeEngine defaultEngine = new EnumTypeEngine(IgnoreReason.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_ignoreReason =
					new AttributeEngine<Attributes>(Attributes.ignoreReason,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}

			{
				TypeEngine defaultEngine = new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality =
					new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();

				_text =
					new AttributeEngine<Attributes>(Attributes.text,true,defaultEngine,contextualEngines,contextualOptionality,affectingContexts);
			}
		}
	}

	// Type
	public static final String TYPE_ID = "_flight_ifps_IgnoreManualTreatmentType";

	@Override
	public String typeId(){
		return TYPE_ID;
	}

	// Versioned
	@Override
	public Object deltaId(){
		return this;
	}

	/**
	 * Ignores the class passed in and returns TYPE_ID.
	 */
	public String typeId(Class<?> invokeClass){
		return typeId();
	}

	// Attributes
	public enum Attributes
	implements  Versioned{
		ignoreReason,
		text;

		/**
		 * Both attributes are supported for any version. The final return false is reached by no
		 * current constant.
		 */
		public boolean isSupportedBy(NMVersion version){
			switch (this){
				case ignoreReason : return true;
				case text : return true;
			}

			return false;
		};
	}

	public boolean isSupportedBy(NMVersion version){
		return true;
	}

	private IgnoreReason _ignoreReason;

	public void setIgnoreReason(IgnoreReason ignoreReason){
		_ignoreReason = ignoreReason;
	}

	public IgnoreReason getIgnoreReason(){
		return _ignoreReason;
	}

	private String _text;

	public void setText(String text){
		_text = text;
	}

	public String getText(){
		return _text;
	}

	// ComplexModelObject
	@Override
	public int hashCode(){
		// Returns 0 for every instance. This stays consistent with equals, because equal objects
		// always hash the same.
		int hashCode = 0;

		return hashCode;
	}

	@Override
	public final boolean equals(Object other){
		// Any ComplexModelObject goes to deepEquals with a fresh IEM context. Anything else, null
		// included, is unequal. The method is final, so subclasses keep this route.
		if (other instanceof ComplexModelObject)
			return deepEquals((ComplexModelObject)other,new EqualsContext(ExchangeModelType.IEM));

		return false;
	}

	private static final NMVersion CURRENT_VERSION =
		NMVersion.getNMVersion(new int[]{24,0,0});

	public final ClassTypeValidationError validate(String path){
		return validate(path,CURRENT_VERSION);
	}

	public final ClassTypeValidationError validate(String path,NMVersion version){
		// Wraps the path in an IEM context with ValidationContext.DEFAULT, then uses the cached
		// per-object validation.
		return validate(new ValidateContext(ExchangeModelType.IEM,
											ValidationContext.DEFAULT,
											path),
						version);
	}

	public ClassTypeValidationError validate(ValidateContext context){
		return validate(context,CURRENT_VERSION);
	}

	public final ClassTypeDelta delta(ModelObject other){
		return delta(other,new DeltaContext(ExchangeModelType.IEM));
	}

	/**
	 * Makes a deep copy through a fresh IEM copy context.
	 */
	public IgnoreManualTreatmentType copy(){
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	public boolean deepEquals(ComplexModelObject o,EqualsContext context){
		// The same object is equal at once. Otherwise only another IgnoreManualTreatmentType is
		// compared, attribute by attribute, and the && stops at the first attribute that differs.
		boolean equal = (this == o);

		if (!equal && o instanceof IgnoreManualTreatmentType){
			IgnoreManualTreatmentType other = (IgnoreManualTreatmentType)o;

			equal =
				Engine.instance._ignoreReason.deepEquals(_ignoreReason,other._ignoreReason,context) &&
				Engine.instance._text.deepEquals(_text,other._text,context);
		}

		return equal;
	}

	public ClassTypeValidationError validate(ValidateContext context,NMVersion version){
		ClassTypeValidationError validationError = null;

		// A revisited object returns the error stored on its first visit. The object is marked
		// visited before validateClass runs, so a reference back to it during the walk finds it
		// already visited instead of recursing.
		if (context.wasVisited(this))
			validationError = (ClassTypeValidationError)context.getVisitedDetails(this);
		else{
			context.setVisited(this);
			validationError = validateClass(context,version);
			context.setVisitedDetails(this,validationError);
		}

		return validationError;
	}

	protected ClassTypeValidationError validateClass(ValidateContext context,NMVersion version){
		ClassTypeValidationError classTypeError = null;

		// isSupportedBy here is true for any version, so this error is set only by a subclass that
		// overrides it.
		if (!isSupportedBy(version)){
			classTypeError = new ClassTypeValidationError();
			classTypeError.setUnsupportedVersion(version.format(3));
		}

		List<AttributeValidationError> attributeErrors = validateAttributes(context,version);
		String[] emErrors = null;
		Map<String,List<ValidationError>> mvcErrors = null;

		// Merges the class error and the attribute errors under this type id. The em and mvc error
		// slots are passed as null.
		return
			ClassTypeEngine.add(typeId(),
								classTypeError,
								attributeErrors,
								emErrors,
								mvcErrors);
	}

	private List<AttributeValidationError> validateAttributes(ValidateContext context,NMVersion version){
		List<AttributeValidationError> attributeErrors = null;

		// Starts from a null list and appends each attribute's result in turn, reason first and
		// then text.
		attributeErrors =
			AttributeEngine.add(attributeErrors,Engine.instance._ignoreReason.validate(_ignoreReason,context,version));
		attributeErrors =
			AttributeEngine.add(attributeErrors,Engine.instance._text.validate(_text,context,version));

		return attributeErrors;
	}

	public IgnoreManualTreatmentType deepCopy(CopyContext context){
		IgnoreManualTreatmentType copy = new IgnoreManualTreatmentType();
		deepCopyAttributes(copy,context);
		return copy;
	}

	/**
	 * Protected so that a subclass can extend the copy. Each value goes through its own attribute
	 * engine's deepCopy.
	 */
	protected void deepCopyAttributes(IgnoreManualTreatmentType copy,CopyContext context){
		copy._ignoreReason = (IgnoreReason)Engine.instance._ignoreReason.deepCopy(_ignoreReason,context);
		copy._text = (String)Engine.instance._text.deepCopy(_text,context);
	}

	public ClassTypeDelta delta(ModelObject other,DeltaContext context){
		ClassTypeDelta delta = null;

		IdentityPair<ModelObject> identity = new IdentityPair<ModelObject>(this,other);

		if (context.wasVisited(identity))
			delta = (ClassTypeDelta)context.getVisitedDetails(identity);
		else{
			context.setVisited(identity);

			// A null other gives a null-flag delta with left false and right true. A different
			// type id gives a type-id delta and skips the attribute walk, so the cast below runs
			// only when the type ids match.
			if (other == null){
				delta = new ClassTypeDelta();

				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);

				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(other.typeId())){
				delta = new ClassTypeDelta();

				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(other.typeId());

				delta.setTypeIdDelta(typeIdDelta);
			}
			else{
				List<AttributeDelta> attributeDeltas =
					deltaAttributes((IgnoreManualTreatmentType)other,context);

				// A delta is built only when the attribute list is non-null; otherwise the result
				// stays null.
				if (attributeDeltas != null){
					delta = new ClassTypeDelta();

					delta.setTypeId(typeId());

					AttributeDelta[] attDeltas = new AttributeDelta[attributeDeltas.size()];

					attributeDeltas.toArray(attDeltas);

					delta.setAttributeDeltas(attDeltas);
				}
			}

			// Only a non-null delta is stored against the pair.
			if (delta != null)
				context.setVisitedDetails(identity,delta);
		}

		return delta;
	}

	protected List<AttributeDelta> deltaAttributes(IgnoreManualTreatmentType other,DeltaContext context){
		List<AttributeDelta> deltas = null;

		// A policy registered for TYPE_ID limits the comparison. Without a policy, both attributes
		// are compared with their default algorithm. With one, only the attributes it contains are
		// compared, each using the algorithm it names. For example, a policy containing only text
		// leaves the reason uncompared.
		ClassDeltaPolicy policy = context.getPolicy(TYPE_ID);

		if (policy == null){
			deltas =
				AttributeEngine.add(deltas,Engine.instance._ignoreReason.delta(_ignoreReason,other._ignoreReason,context));
			deltas =
				AttributeEngine.add(deltas,Engine.instance._text.delta(_text,other._text,context));
		}
		else{
			if (policy.containsAttribute(Attributes.ignoreReason)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.ignoreReason);

				deltas =
					AttributeEngine.add(deltas,Engine.instance._ignoreReason.delta(_ignoreReason,other._ignoreReason,algorithm,context));
			}

			if (policy.containsAttribute(Attributes.text)){
				TypeDeltaAlgorithm algorithm = policy.getTypeDeltaAlgorithm(Attributes.text);

				deltas =
					AttributeEngine.add(deltas,Engine.instance._text.delta(_text,other._text,algorithm,context));
			}
		}

		return deltas;
	}
}
